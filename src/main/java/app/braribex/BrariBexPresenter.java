package app.braribex;

import api.ApiFactory;
import app.api.PortalApi;

import com.selbevan.mobile.pls_android.views.legal.BrariBexActivity;

/**
 * Holds the service for the document list request
 */
public class BrariBexPresenter {

	public BrariBexActivity activity;
	public PortalApi service;

	/**
	 * Presenter requiring {@link BrariBexActivity} for network request
	 */
	public BrariBexPresenter(BrariBexActivity activity) {
		this.activity = activity;
		// Uses the general API service, not the identity service.
		this.service = ApiFactory.getApiService();
	}
}
