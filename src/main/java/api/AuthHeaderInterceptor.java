/*
 * Adds the session headers to each request of a client built with includeAuthToken: the access
 * token, or an empty string before one exists, the device id, a JSON content type and the IDServer
 * flag. addHeader appends, so a same-named header already present stays beside these.
 */
package api;

import app.session.SessionManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

public final class AuthHeaderInterceptor implements Interceptor {

    public static final AuthHeaderInterceptor instance = new AuthHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Objects.requireNonNull(chain.request());
        Request.Builder requestBuilder = chain.request().newBuilder();

        String authToken = SessionManager.instance.accessToken;
        requestBuilder.addHeader("Authorization", authToken != null ? authToken : "");
        requestBuilder.addHeader("device_signature", SessionManager.instance.deviceId);

        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("IDServer", "true");

        return chain.proceed(requestBuilder.build());
    }
}
