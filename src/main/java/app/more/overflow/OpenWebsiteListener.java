/*
 * Opens the external website in a browser after the user confirms the leaving-site dialog. The
 * VIEW Intent carries a fixed web address. When no app can handle it, ActivityNotFoundException is
 * caught and a short toast replaces the launch.
 */
package app.more.overflow;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;

import java.util.Objects;

public final class OpenWebsiteListener implements DialogInterface.OnClickListener {
    public final MoreOverflowAdapter adapter;

    public OpenWebsiteListener(MoreOverflowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoreOverflowAdapter moreOverflowAdapter = this.adapter;
        Objects.requireNonNull(moreOverflowAdapter);
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is set because the start uses the adapter's context, which need not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("http://homepage.example/"));
        try {
            moreOverflowAdapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(moreOverflowAdapter.context, R.string.activity_not_found, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
