/*
 * Dialog button handler that logs a call event and opens the phone dialer with a fixed number.
 */
package app.xpress.benefits.enrollment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

public final class DialPhoneClickListener implements DialogInterface.OnClickListener {
    public final XpressBenefitsEnrollmentActivity activity;

    public DialPhoneClickListener(XpressBenefitsEnrollmentActivity xpressBenefitsEnrollmentActivity) {
        this.activity = xpressBenefitsEnrollmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.logEvent("user_call_PLS");
        // ACTION_DIAL only fills the number into the dialer and leaves placing the call to the
        // user, so no call permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5555550100"));
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
