/*
 * Footer click handler that logs an analytics event and then opens the enrollment stepper, waiting
 * for a result.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.enrollment.EnrollmentStepperActivity;
import com.selbevan.mobile.pls_android.views.login.LoginFooterFragment;

public final class EnrollmentClickListener implements View.OnClickListener {
    public final LoginFooterFragment fragment;

    public EnrollmentClickListener(LoginFooterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.activity).logEvent("user_enrollment_viewed");
        Intent intent = new Intent(this.fragment.activity, EnrollmentStepperActivity.class);
        // Request code 1 is what the activity's onActivityResult receives when enrollment returns.
        // The forgot-login handler in this package uses 0, so the two results can be told apart.
        this.fragment.activity.startActivityForResult(intent, 1);
    }
}
