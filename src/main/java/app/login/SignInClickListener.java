/*
 * Sign-in button handler: it reads both fields, hides the soft keyboard, then either logs in or
 * shows the invalid-input error on the LoginActivity. Login needs the form validator to pass and
 * the username to contain no characters matching the invalid-characters pattern.
 */
package app.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.ValidationUtils;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.login.LoginUserDataFragment;

public final class SignInClickListener implements View.OnClickListener {
    public final LoginUserDataFragment fragment;

    public SignInClickListener(LoginUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both values are read before any validation, but they are used only if validation passes.
        String username = this.fragment.userNameField.getText();
        String password = this.fragment.passwordField.getText();
        Context context = this.fragment.appContext;
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; hiding the keyboard is then skipped and the sign-in
        // goes on.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // This uses getActivity(), not the fragment's activity field used elsewhere in this
        // package. A detached fragment yields null here, so nothing happens.
        if (this.fragment.getActivity() instanceof LoginActivity) {
            // Thanks to &&, the pattern check runs only after the validator passes. The false
            // third argument to login differs from the biometric path, which passes true.
            if (this.fragment.formValidator.isValid()
                    && this.fragment.userNameField.validatePattern(ValidationUtils.INVALID_CHARS_PATTERN, "")) {
                ((LoginActivity) this.fragment.getActivity()).login(username, password, false);
            } else {
                ((LoginActivity) this.fragment.getActivity()).showInvalidInputError();
            }
        }
    }
}
