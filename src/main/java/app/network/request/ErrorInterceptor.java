/*
 * Turns any exception from the rest of the chain into a made-up response with code 99989, which
 * ApiResponseMapper maps to its unreachable error, so callers get a response instead of an
 * exception.
 */
package app.network.request;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ErrorInterceptor implements Interceptor {

    public static final ErrorInterceptor instance = new ErrorInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        Response resp = null;
        try {
            resp = chain.proceed(request);
        } catch (Exception e) {
            // Network failures become a synthetic response with code 99989
            ResponseBody respBody;
            MediaType mediaType = null;
            String json = "";
            // The fake body reuses the request body's content type and its toString text; with no
            // request body it is empty with no media type.
            if (requestBody != null) {
                mediaType = requestBody.contentType();
                json = requestBody.toString();
                respBody = ResponseBody.create(mediaType, json);
            } else {
                respBody = ResponseBody.create(mediaType, json);
            }
            Response.Builder builder = new Response.Builder();
            builder.request(request);
            builder.code(99989);
            builder.protocol(Protocol.HTTP_2);
            // The exception message becomes the status message, empty when it has none, because
            // the builder refuses a null message.
            builder.message(e.getMessage() != null ? e.getMessage() : "");
            builder.body(respBody);
            resp = builder.build();
        }
        return resp;
    }
}
