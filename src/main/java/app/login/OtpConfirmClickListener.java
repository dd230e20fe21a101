/*
 * Positive-button handler for the one-time-code dialog. When the code field validates, it shows
 * loading, hides the keyboard, sends the code for SMS verification and then dismisses the dialog.
 * An invalid code leaves the dialog open and sends nothing.
 */
package app.login;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

public final class OtpConfirmClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final FormTextField codeField;
    public final AlertDialog dialog;

    public OtpConfirmClickListener(LoginActivity activity, FormTextField codeField, AlertDialog dialog) {
        this.activity = activity;
        this.codeField = codeField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.codeField.validate()) {
            this.activity.showLoading();
            this.activity.hideKeyboard();
            // The code is read only after validation passes.
            String code = this.codeField.getText();
            LoginPresenter presenter = this.activity.presenter;
            // The auth header is "Bearer " plus presenter.token; for example, token abc gives
            // "Bearer abc". The token must therefore already be set when the dialog is confirmed.
            presenter.api.verifyMfaCode("Bearer " + presenter.token, "sms", code, "android")
                    .enqueue(new OtpRequestCallback(presenter));
            // Dismissed only after the request is queued; the result arrives later through
            // OtpRequestCallback.
            this.dialog.dismiss();
        }
    }
}
