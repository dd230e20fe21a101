/*
 * Dialog button that retries the store load: it shows the loading state and requests all stores
 * again, and StoreListCallback handles the result just as it does on the first load.
 */
package app.storefinder.listeners;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class RetryLoadClickListener implements DialogInterface.OnClickListener {

    public final StoreFinderActivity activity;

    public RetryLoadClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without a presenter there is no API to call, so the click does nothing.
        if (this.activity.presenter != null) {
            this.activity.showLoading();
            StoreFinderPresenter presenter = this.activity.presenter;
            presenter.api.getAllStores().enqueue(new StoreListCallback(presenter, this.activity));
        }
    }
}
