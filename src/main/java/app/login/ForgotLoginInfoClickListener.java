/*
 * Click handler that opens the forgot-login flow. It logs an analytics event first when the host
 * is a BaseActivity, then launches the flow for a result.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.forgot_flow.ForgotFlowActivity;
import com.selbevan.mobile.pls_android.views.login.LoginUserDataFragment;

public final class ForgotLoginInfoClickListener implements View.OnClickListener {
    public final LoginUserDataFragment fragment;

    public ForgotLoginInfoClickListener(LoginUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.fragment.activity;
        // Only the logging depends on this check. The flow still opens for any host activity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).logEvent("user_forgot_login_info_viewed");
        }
        // The intent is built from the fragment's app context, but it is launched through the
        // activity with request code 0, so the result returns to that activity's onActivityResult.
        Intent intent = new Intent(this.fragment.appContext, ForgotFlowActivity.class);
        this.fragment.activity.startActivityForResult(intent, 0);
    }
}
