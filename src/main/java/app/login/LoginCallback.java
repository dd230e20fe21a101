/*
 * Handles the Retrofit result of a login request. A successful body is parsed as a token response,
 * which starts the shared session and records its token type and remember-me flag. When
 * remember-me is set, it also saves the account id with the refresh token, then reports success to
 * the activity. An error body that parses as an MfaResponse goes to the activity's error handler.
 * A network failure or an unparseable body reports an empty MfaResponse instead.
 */
package app.login;

import api.ApiFactory;
import app.response.MfaResponse;
import app.response.TokenResponse;
import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<String> {

    public final LoginPresenter owner;
    public final boolean rememberMe;
    public final String accountId;

    public LoginCallback(LoginPresenter owner, boolean rememberMe, String accountId) {
        this.owner = owner;
        this.rememberMe = rememberMe;
        this.accountId = accountId;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        owner.activity.onLoginError(new MfaResponse(), rememberMe);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = ApiFactory.parseJson(response.body(), TokenResponse.class);

            if (tokenResponse != null) {

                String token = tokenResponse.getAccessToken();
                String tokenType = tokenResponse.getTokenType();
                String refreshToken = tokenResponse.getRefreshToken();
                // The expiry is kept in seconds and passed straight to startSession, with no unit
                // conversion.
                int expiresInSecs = tokenResponse.getExpiresIn();

                SessionManager session = SessionManager.instance;
                session.startSession(token, refreshToken, expiresInSecs);
                session.tokenType = tokenType;
                session.rememberMe = rememberMe;

                if (rememberMe) {
                    // What is stored is the account id and the refresh token, not the password.
                    ApiFactory.saveCredentials(this.owner.activity, this.accountId, tokenResponse.getRefreshToken());
                }

                this.owner.activity.onLoginSuccess();
                return;
            }

        } else {
            MfaResponse mfa = ApiFactory.parseResponseBody(response.errorBody(), MfaResponse.class);

            if (mfa != null) {
                // The parsed error is passed on whole, so the activity can branch on its contents,
                // together with the remember-me flag.
                this.owner.activity.onLoginError(mfa, rememberMe);
                return;
            }
        }

        // Reached in two cases: a 2xx body that did not parse, or an error body that did not
        // parse. Both report the same empty MfaResponse as onFailure.
        this.owner.activity.onLoginError(new MfaResponse(), rememberMe);
    }

}
