/*
 * Button handler on the update-required screen that opens this app's store listing. If no store
 * app is present, it shows a short toast instead of crashing.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.UpdateRequiredActivity;

public final class OpenPlayStoreClickListener implements View.OnClickListener {
    public final UpdateRequiredActivity activity;

    public OpenPlayStoreClickListener(UpdateRequiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only a store app handles the market: scheme. Without one, startActivity throws
        // ActivityNotFoundException, which the catch below turns into the toast.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.selbevan.mobile.pls_android"));
        // NEW_TASK runs the store page in its own task, separate from this activity's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.store_activity_not_found,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
