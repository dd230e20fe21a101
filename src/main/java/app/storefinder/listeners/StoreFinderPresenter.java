/*
 * Fetches the store list: the presenter takes its API service from ApiFactory and hands each
 * load's response to StoreListCallback.
 */
package app.storefinder.listeners;

import android.content.Context;

import api.ApiFactory;
import app.api.PortalApi;

public class StoreFinderPresenter {

    public StoreFinderContract view;

    public PortalApi api;

    public StoreFinderPresenter(StoreFinderContract view) {
        this.view = view;

        this.api = ApiFactory.getApiService();
    }

    /**
     * Loads every store; StoreListCallback hands the result to the view.
     */
    public void getStoreList() {
        // Casting view to Context requires the view to be a Context, such as the activity.
        api.getAllStores().enqueue(new StoreListCallback(this, (Context) view));
    }
}
