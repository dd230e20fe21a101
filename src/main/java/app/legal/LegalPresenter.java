package app.legal;

import api.ApiFactory;
import app.api.PortalApi;

import com.selbevan.mobile.pls_android.views.legal.LegalActivity;

/**
 * Holds the service for the document list request
 */
public class LegalPresenter {

	public LegalActivity activity;
	public PortalApi service;

	/**
	 * Presenter requiring {@link LegalActivity} for network request
	 */
	public LegalPresenter(LegalActivity activity) {
		// The presenter holds the activity for its whole life; both fields are public for callers
		// to read.
		this.activity = activity;
		// Uses the general API service, not the identity service.
		this.service = ApiFactory.getApiService();
	}
}
