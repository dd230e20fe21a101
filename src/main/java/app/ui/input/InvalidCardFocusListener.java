/*
 * When the field loses focus, runs the field's own validation and, only if that passes, also
 * checks the card number with spaces removed. If that check fails, marks the field invalid and
 * shows an error message. Gaining focus changes nothing.
 */
package app.ui.input;

import android.content.Context;
import android.view.View;

import app.common.ValidationUtils;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.Objects;

public final class InvalidCardFocusListener implements View.OnFocusChangeListener {
    public final FormTextField inputField;
    public final Context context;

    public InvalidCardFocusListener(FormTextField inputField, Context context) {
        this.inputField = inputField;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Objects.requireNonNull(inputField);
        if (!hasFocus && (inputField.valid = inputField.validate())) {
            // Spaces are stripped so the grouped form "1234 5678 ..." is checked the same as bare
            // digits.
            String cardNumber = inputField.getText().replaceAll(" ", "");
            if (!ValidationUtils.isValidCardNumber(cardNumber)) {
                inputField.valid = false;
                inputField.setError(context.getString(R.string.card_mng_invalid_card));
            }
        }
    }
}
