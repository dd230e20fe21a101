package app.more.overflow;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import b.b.c.i;

import com.selbevan.mobile.pls_android.R;

import java.util.Objects;

/**
 * Warns that the user is about to leave the app before opening the website.
 */
public final class LeavingSiteClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter fragment;

    public LeavingSiteClickListener(MoreOverflowAdapter adapter) {
        this.fragment = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter moreOverflowAdapter = this.fragment;
        Objects.requireNonNull(moreOverflowAdapter);
        Context context = moreOverflowAdapter.context;
        i.a_2 builder = new i.a_2(new ContextThemeWrapper(context, R.style.AlertDialog));
        builder.g(R.string.more_option_leaving_pls_mobile_title);
        builder.b(R.string.more_option_leaving_pls_mobile_text);
        // The website is opened only if the user confirms with OK.
        builder.e(R.string.alert_dialog_ok_action_title, new OpenWebsiteListener(moreOverflowAdapter));
        builder.c(R.string.alert_dialog_cancel_action_title, null);
        builder.a().show();
    }
}
