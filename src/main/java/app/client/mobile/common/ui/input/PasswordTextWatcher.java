package app.client.mobile.common.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * Gives live feedback on a password field: once password rules are added (addPasswordRules),
 * each edit checks the text against them and shows the first rule it breaks.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final FormTextField field;

    public PasswordTextWatcher(FormTextField field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no rules, the cached valid flag is left as it is and this watcher does nothing.
        if (!field.validationRules.isEmpty()) {
            // Runs after the edit is applied, so validate sees the whole new text. Its result is
            // cached in valid.
            field.valid = field.validate();
        }
    }
}
