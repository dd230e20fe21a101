package app.storefinder.listeners;

import android.view.View;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class AdapterShowClickListener implements View.OnClickListener {

    public final StoreListAdapter adapter;
    public final StoreLocation store;

    public AdapterShowClickListener(StoreListAdapter adapter, StoreLocation store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Works only when the host is a StoreFinderActivity; the phoneNumber field is passed as the
        // number.
        if (this.adapter.activity instanceof StoreFinderActivity) {
            ((StoreFinderActivity)this.adapter.activity).showCallDialog(this.store.phoneNumber);
        }
    }
}
