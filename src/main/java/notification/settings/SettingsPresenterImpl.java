/*
 * Holds the settings screen's view and the API service from ApiFactory; listeners and callbacks
 * read both public fields directly.
 */
package notification.settings;

import api.ApiFactory;
import app.api.PortalApi;

public class SettingsPresenterImpl implements SettingsPresenter {

    public SettingsView view;
    public PortalApi service;

    public SettingsPresenterImpl(SettingsView view) {
        this.view = view;
        this.service = ApiFactory.getApiService();
    }
}
