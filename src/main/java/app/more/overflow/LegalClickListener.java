package app.more.overflow;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.legal.LegalActivity;

/**
 * Opens the legal documents list from the overflow menu.
 */
public final class LegalClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter fragment;

    public LegalClickListener(MoreOverflowAdapter adapter) {
        this.fragment = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter fragment = this.fragment;
        // The adapter's context is used to start the activity.
        fragment.context.startActivity(new Intent(fragment.context, LegalActivity.class));
    }
}
