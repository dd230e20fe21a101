package app.storefinder.listeners;

import api.ApiFactory;
import app.api.PortalApi;

/**
 * Holds the view and the API service used to load stores.
 */
public class StoreFinderPresenter {

    public StoreFinderContract view;

    public PortalApi api;

    public StoreFinderPresenter(StoreFinderContract view) {
        this.view = view;

        this.api = ApiFactory.getApiService();
    }
}
