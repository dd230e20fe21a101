/*
 * Asks whether the user wants to rate the app when the overflow menu's second row is tapped. Yes
 * passes control to MarketClickListener, which opens the store listing. Cancel only dismisses the
 * dialog.
 */
package app.more.overflow;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;

import java.util.Objects;

public final class RateAppClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter adapter;

    public RateAppClickListener(MoreOverflowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter moreOverflowAdapter = this.adapter;
        Objects.requireNonNull(moreOverflowAdapter);
        Context context = moreOverflowAdapter.context;
        // The ContextThemeWrapper applies the AlertDialog style to this dialog without changing
        // the adapter's own context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
        builder.setTitle(R.string.app_rating_dialog_title);
        builder.setMessage(R.string.app_rating_dialog_message);
        builder.setPositiveButton(R.string.app_rating_dialog_button_yes, new MarketClickListener(moreOverflowAdapter));
        builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);
        builder.create().show();
    }
}
