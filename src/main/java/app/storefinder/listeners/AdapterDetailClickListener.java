/*
 * Opens the detail screen for one store row: StoreListAdapter binds one instance per row, and a
 * click logs an analytics event and then starts StoreFinderDetailActivity with that row's store
 * attached as an extra.
 */
package app.storefinder.listeners;

import android.content.Intent;
import android.view.View;

import app.model.StoreLocation;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

public final class AdapterDetailClickListener implements View.OnClickListener {

    public final StoreListAdapter adapter;
    public final StoreLocation store;

    public AdapterDetailClickListener(StoreListAdapter adapter, StoreLocation store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Both the event log and the navigation need a BaseActivity host, so under any other host
        // the click does nothing.
        if(this.adapter.activity instanceof BaseActivity) {
            ((BaseActivity)this.adapter.activity).logEvent("storelocator_store_detail");
            Intent intent = new Intent(this.adapter.activity, StoreFinderDetailActivity.class);
            intent.putExtra("store_finder_detail", this.store);
            this.adapter.activity.startActivity(intent);
        }
    }
}
