/*
 * Holds the view and the API service, which the screen's callbacks and listeners read directly.
 * The service comes from ApiFactory at construction.
 */
package app.xpress.benefits;

import api.ApiFactory;
import app.api.PortalApi;

public class XpressBenefitsPresenter implements XpressBenefitsContract {
    public XpressBenefitsView view;
    public PortalApi service;

    public XpressBenefitsPresenter(XpressBenefitsView xpressBenefitsView) {
        this.view = xpressBenefitsView;
        this.service = ApiFactory.getApiService();
    }
}
