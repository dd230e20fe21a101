/*
 * Click handler that forwards the click to the host LoginActivity's onLoginAction. It reads the
 * host from the fragment's activity field.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.login.LoginUserDataFragment;

public final class LoginActionClickListener implements View.OnClickListener {
    public final LoginUserDataFragment fragment;

    public LoginActionClickListener(LoginUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.fragment.activity;
        // Any other host type, or a null activity field, fails this check, so the click does
        // nothing.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).onLoginAction();
        }
    }
}
