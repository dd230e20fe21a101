/*
 * Holds the view, context and API client that the response callbacks read. It makes no calls
 * itself, and the callbacks cast view to MoreServicesActivity.
 */
package app.moreservices.ui;

import android.content.Context;

import api.ApiFactory;
import app.api.PortalApi;

public class MoreServicesPresenterImpl implements MoreServicesPresenter
{
    public MoreServicesView view;
    public Context context;
    public PortalApi service;

    public MoreServicesPresenterImpl(MoreServicesView view, Context context)
    {
        this.view = view;
        this.context = context;
        this.service = ApiFactory.getApiService();
    }
}
