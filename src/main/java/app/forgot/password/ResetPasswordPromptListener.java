/*
 * Checks the username on the first forgot-password screen and, if it is valid, asks for
 * confirmation before sending a reset code. Confirming hands off to SendResetCodeClickListener.
 */
package app.forgot.password;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.ValidationUtils;

import java.util.regex.Pattern;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;

final public class ResetPasswordPromptListener implements View.OnClickListener {

    final public ForgotPasswordStepOneActivity stepOneActivity;

    public ResetPasswordPromptListener(ForgotPasswordStepOneActivity stepOneActivity) {
        this.stepOneActivity = stepOneActivity;
    }

    @Override
    public final void onClick(View view) {
        FormTextField usernameField = stepOneActivity.usernameField;
        // If the field is missing, the tap does nothing.
        if (usernameField != null) {
            boolean isValid = usernameField.validate();
            Pattern invalidUsernameCharsRegex = ValidationUtils.INVALID_CHARS_PATTERN;
            String invalidUsernameCharsMessage = stepOneActivity.getString(R.string.text_field_invalid_characters_username_rule);
            // Because of short-circuit evaluation, the character check runs only after the basic
            // checks pass, so a single error shows at a time.
            if (isValid && usernameField.validatePattern(invalidUsernameCharsRegex, invalidUsernameCharsMessage)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(stepOneActivity);
                alertBuilder.setTitle(stepOneActivity.getString(R.string.forgot_password_password_popup_title));
                alertBuilder.setMessage(stepOneActivity.getString(R.string.forgot_password_password_popup_desc));
                String cancelTitle = stepOneActivity.getString(R.string.alert_dialog_cancel_action_title);
                // Cancel only closes the dialog and sends nothing.
                alertBuilder.setNegativeButton(cancelTitle, DismissDialogListener.INSTANCE);
                String sendResetTitle = stepOneActivity.getString(R.string.forgot_password_password_popup_send_action);
                // The send action reads the username field again when pressed instead of capturing
                // it now.
                alertBuilder.setPositiveButton(sendResetTitle, new SendResetCodeClickListener(stepOneActivity));
                alertBuilder.create().show();
            }
        }
    }
}
