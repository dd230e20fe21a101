/*
 * Pairs a screen with the account API client obtained from ApiFactory when the presenter is
 * constructed.
 */
package app.ui.base;

import api.ApiFactory;
import app.api.AccountApi;

public class ActivityPresenter {

    public BaseActivity activity;
    public AccountApi repository;

    public ActivityPresenter(BaseActivity activity) {
        this.activity = activity;
        this.repository = ApiFactory.getIdService();
    }
}
