/*
 * Click handler that opens the account details screen from the main activity it holds, starting a
 * new intent on each tap.
 */
package app.main.callbacks;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.account_details.AccountDetailsActivity;

public final class AccountDetailsButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public AccountDetailsButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built from the application context but started through the activity, so no
        // new-task flag is needed.
        activity.startActivity(new Intent(activity.getApplicationContext(), AccountDetailsActivity.class));
    }
}
