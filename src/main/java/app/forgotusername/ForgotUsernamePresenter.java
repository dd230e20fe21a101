/*
 * Pairs the forgot-username activity with the account service from ApiFactory.getIdService(), so
 * listeners and callbacks can reach both through one object.
 */
package app.forgotusername;

import api.ApiFactory;
import app.api.AccountApi;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username.ForgotUsernameActivity;

public class ForgotUsernamePresenter {
	public ForgotUsernameActivity activity;
	public AccountApi service;

	public ForgotUsernamePresenter(ForgotUsernameActivity activity) {
		this.activity = activity;
		this.service = ApiFactory.getIdService();
	}
}
