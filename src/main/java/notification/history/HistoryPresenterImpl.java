/*
 * Holds the history screen's view and the API service from ApiFactory; callbacks and listeners
 * read both public fields directly.
 */
package notification.history;

import api.ApiFactory;
import app.api.PortalApi;

public class HistoryPresenterImpl implements HistoryPresenter {

    public HistoryView view;
    public PortalApi service;

    public HistoryPresenterImpl(HistoryView view) {
        this.service = ApiFactory.getApiService();
        this.view = view;
    }
}
