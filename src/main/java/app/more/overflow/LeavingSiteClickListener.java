/*
 * Shows a confirmation dialog before the overflow menu's third row opens an outside website. OK
 * hands off to OpenWebsiteListener, which launches the browser. Cancel has a null listener, so it
 * only dismisses the dialog.
 */
package app.more.overflow;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;

import java.util.Objects;

public final class LeavingSiteClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter adapter;

    public LeavingSiteClickListener(MoreOverflowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter moreOverflowAdapter = this.adapter;
        // Fails fast with a NullPointerException if the listener was built without an adapter,
        // since the adapter supplies the context for the dialog.
        Objects.requireNonNull(moreOverflowAdapter);
        Context context = moreOverflowAdapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
        builder.setTitle(R.string.more_option_leaving_pls_mobile_title);
        builder.setMessage(R.string.more_option_leaving_pls_mobile_text);
        builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new OpenWebsiteListener(moreOverflowAdapter));
        builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);
        builder.create().show();
    }
}
