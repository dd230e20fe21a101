package app.more.overflow;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import b.b.c.i;

import com.selbevan.mobile.pls_android.R;

import java.util.Objects;

/**
 * Opens a confirmation dialog before sending the user to the app store to rate the app.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter fragment;

    public RateAppClickListener(MoreOverflowAdapter adapter) {
        this.fragment = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter moreOverflowAdapter = this.fragment;
        // Fails fast with a NullPointerException if the listener was built without an adapter.
        Objects.requireNonNull(moreOverflowAdapter);
        Context context = moreOverflowAdapter.context;
        i.a_2 builder = new i.a_2(new ContextThemeWrapper(context, R.style.AlertDialog));
        builder.g(R.string.app_rating_dialog_title);
        builder.b(R.string.app_rating_dialog_message);
        // Only the positive button leaves the app. Cancel simply closes the dialog.
        builder.e(R.string.app_rating_dialog_button_yes, new MarketClickListener(moreOverflowAdapter));
        builder.c(R.string.alert_dialog_cancel_action_title, null);
        builder.a().show();
    }
}
