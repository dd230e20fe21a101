/*
 * Handles the token response of a login request: a parsed token starts the session, stores the
 * refresh token RSA-encrypted with a keystore certificate's public key, and reports success to the
 * login activity. An error body that parses as an MfaResponse goes to the activity's login-error
 * display; any other outcome, network failure included, passes an empty MfaResponse instead.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import api.ApiFactory;
import app.response.MfaResponse;
import app.response.TokenResponse;
import app.session.SessionManager;

import java.security.KeyStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles token response from login action
 */
public class LoginOtpCallback implements Callback<String> {

	public final LoginPresenter presenter;

	public LoginOtpCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		presenter.activity.showLoginError(new MfaResponse());
	}

	/**
	 * Expecting success status (200) with body containing user access token/refresh token pair
	 */
	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		// Becomes true once a branch has reported the outcome, so the fallback at the end runs
		// only when neither did.
		boolean tokenParsed = false;
		if (response.isSuccessful()) {
			TokenResponse tokenResponse = ApiFactory.parseJson(response.body(), TokenResponse.class);
			if (tokenResponse != null) {
				// get token details
				String accessToken = tokenResponse.getAccessToken();
				String scope = tokenResponse.getTokenType();
				String refreshToken = tokenResponse.getRefreshToken();
				int expiresIn = tokenResponse.getExpiresIn();

				// store token and data in the session
				SessionManager.instance.startSession(accessToken, refreshToken, expiresIn);
				// The token type from the response is what fills the session's scope field.
				SessionManager.instance.scope = scope;
				SessionManager.instance.sessionActive = true;

				/* Persist the refresh token, encrypted with the keystore certificate's public key */
				Context context = presenter.activity;
				SharedPreferences.Editor editor = context.getSharedPreferences("885y877jlolx", Context.MODE_PRIVATE).edit();
				// Any exception from loading the keystore or encrypting is swallowed, and a null
				// keystore skips the write, so login still succeeds without a stored token.
				try {
					KeyStore store = ApiFactory.getKeyStore();
					if (store != null) {
						editor.putString("bb4aadf7defd8d00==",
								ApiFactory.encryptRsa(tokenResponse.getRefreshToken(), store.getCertificate("pls_bk_e").getPublicKey()));
					}
				} catch (Exception exception) {
					exception.getStackTrace();
				}
				// apply() runs even after a failure, committing the edit without the token entry.
				editor.apply();

				presenter.activity.onLoginSuccess();
				tokenParsed = true;
			}
		} else {
			MfaResponse mfaResponse = ApiFactory.parseResponseBody(response.errorBody(), MfaResponse.class);
			if (mfaResponse != null) {
				presenter.activity.showLoginError(mfaResponse);
				tokenParsed = true;
			}
        }

        if (!tokenParsed){
            /* Fall back to an empty error response */
            presenter.activity.showLoginError(new MfaResponse());
        }
	}
}
