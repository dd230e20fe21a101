package app.client.mobile.common.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * Any edit makes the field's cached result stale: it is marked not valid, so FormValidator
 * validates it again, and the error shown for the old text is cleared.
 */
public class FormTextWatcher implements TextWatcher {
    public final FormTextField field;

    public FormTextWatcher(FormTextField field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including text set in code, so a programmatic setText also clears
        // the error.
        field.valid = false;
        field.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
