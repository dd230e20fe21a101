/*
 * Re-validates a form field whenever it loses focus and stores the result in its valid flag;
 * gaining focus leaves the flag as it was.
 */
package app.ui.input;

import android.view.View;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.Objects;

public final class ValidationFocusListener implements View.OnFocusChangeListener {
    public final FormTextField inputField;

    public ValidationFocusListener(FormTextField inputField) {
        this.inputField = inputField;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Objects.requireNonNull(inputField);
        if (!hasFocus) {
            inputField.valid = inputField.validate();
        }
    }
}
