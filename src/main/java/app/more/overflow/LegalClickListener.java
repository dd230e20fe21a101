/*
 * Opens LegalActivity when the overflow menu's first row is tapped, using the adapter's context
 * both to build the explicit Intent and to start it.
 */
package app.more.overflow;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.legal.LegalActivity;

public final class LegalClickListener implements View.OnClickListener {
    public final MoreOverflowAdapter adapter;

    public LegalClickListener(MoreOverflowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MoreOverflowAdapter adapter = this.adapter;
        adapter.context.startActivity(new Intent(adapter.context, LegalActivity.class));
    }
}
