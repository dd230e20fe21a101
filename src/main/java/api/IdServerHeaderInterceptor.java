/*
 * Adds only the IDServer flag and a JSON content type to each request, with no token or device id,
 * then passes the rebuilt request on; the one shared instance serves every client that installs
 * it.
 */
package api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

public final class IdServerHeaderInterceptor implements Interceptor {

    public static final IdServerHeaderInterceptor instance = new IdServerHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Objects.requireNonNull(chain.request());
        Request.Builder requestBuilder = chain.request().newBuilder();

        requestBuilder.addHeader("IDServer", "true");
        requestBuilder.addHeader("Content-Type", "application/json");

        return chain.proceed(requestBuilder.build());
    }
}
