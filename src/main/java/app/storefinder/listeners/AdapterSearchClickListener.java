/*
 * Opens directions to one list row's store. StoreListAdapter attaches it to the row's directions
 * button, and a click passes the store's title and cityStateZip() to
 * StoreFinderActivity.openDirections.
 */
package app.storefinder.listeners;

import android.view.View;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class AdapterSearchClickListener implements View.OnClickListener {

    public final StoreListAdapter adapter;
    public final StoreLocation store;

    public AdapterSearchClickListener(StoreListAdapter adapter, StoreLocation store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Under a host other than StoreFinderActivity the click is ignored.
        if (this.adapter.activity instanceof StoreFinderActivity) {
            ((StoreFinderActivity) this.adapter.activity).openDirections(this.store.title, this.store.cityStateZip());
        }

    }
}
