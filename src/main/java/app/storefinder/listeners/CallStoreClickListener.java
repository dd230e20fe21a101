package app.storefinder.listeners;

import android.view.View;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   CallStoreClickListener
 *
 * The View.OnClickListener Object that listens for clicks and
 * shows the call dialog for the first store in the list of stores.
 */
public final class CallStoreClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public CallStoreClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.filteredStores != null && !this.activity.filteredStores.isEmpty()) {
            // The call dialog is passed the store's phoneNumber field as the number to call.
            this.activity.showCallDialog(this.activity.filteredStores.get(0).phoneNumber);
        }
    }
}
