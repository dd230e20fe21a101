/*
 * Click handler that starts the account details screen from the main activity it holds, with a new
 * intent on each tap.
 */
package app.main.callbacks;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.account_details.AccountDetailsActivity;

public final class OpenAccountDetailsListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenAccountDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent uses the application context but is started through the activity, so no
        // new-task flag is needed.
        activity.startActivity(new Intent(activity.getApplicationContext(), AccountDetailsActivity.class));
    }
}
