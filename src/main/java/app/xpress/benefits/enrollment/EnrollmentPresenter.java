/*
 * Holds the enrollment view and an ApiFactory API service, which the enrollment submit listener
 * and callback read directly.
 */
package app.xpress.benefits.enrollment;

import api.ApiFactory;
import app.api.PortalApi;

public class EnrollmentPresenter {
    public EnrollmentView view;
    public PortalApi service;

    public EnrollmentPresenter(EnrollmentView enrollmentView) {
        this.view = enrollmentView;
        this.service = ApiFactory.getApiService();
    }
}
