/*
 * Logs an analytics event, then opens the detail screen for the first store in the activity's
 * filteredStores list.
 */
package app.storefinder.listeners;

import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

public final class StoreDetailClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public StoreDetailClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.logEvent("storelocator_store_detail");
        // The application context only names the target component here; the activity itself starts
        // the intent.
        Intent intent = new Intent(this.activity.getApplicationContext(), StoreFinderDetailActivity.class);
        // Uses the same extra key as AdapterDetailClickListener, so both paths hand the store over
        // under one key.
        intent.putExtra("store_finder_detail", this.activity.filteredStores.get(0));
        this.activity.startActivity(intent);
    }
}
