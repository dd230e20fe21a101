/*
 * Retrofit callback for a token request whose body is a raw JSON string. A successful response is
 * parsed as a TokenResponse, and its tokens and expiry start a new session in SessionManager. A
 * null parse result, an unsuccessful status or a failure leaves the session untouched. Every path
 * ends by hiding the screen's loading indicator.
 */
package app.ui.base;

import api.ApiFactory;
import app.response.TokenResponse;
import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterResponseCallback implements Callback<String> {

    public final ActivityPresenter presenter;

    public PresenterResponseCallback(ActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.presenter.activity.hideLoading();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = ApiFactory.parseJson(response.body(), TokenResponse.class);
            if(tokenResponse != null) {
                String refreshToken = tokenResponse.getRefreshToken();
                String accessToken = tokenResponse.getAccessToken();
                int expires = tokenResponse.getExpiresIn();

                SessionManager.instance.startSession(accessToken, refreshToken, expires);
            }
        }
        this.presenter.activity.hideLoading();
    }
}
