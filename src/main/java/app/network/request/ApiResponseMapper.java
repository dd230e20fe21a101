/*
 * Converts a raw OkHttp response, passed in as Object, into an Observable: 200 gives a successful
 * ApiResult with the body text, and the synthetic 99989 code set by ErrorInterceptor becomes an
 * error stream.
 */
package app.network.request;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps HTTP responses to our ApiResult type. Unreachable services and missing responses
 * become an error stream carrying a RequestException.
 */
public final class ApiResponseMapper implements Function {

    public final Request request;

    public ApiResponseMapper(Request request) {
        this.request = request;
    }

    @Override
    public final Object apply(Object o) throws IOException {
        Response r = (Response) o;
        if (r != null) {
            int code = r.code();
            // string() consumes the body, so it is read once here and shared by every branch.
            String body = r.body().string();

            switch (code) {
                case 200:
                    return Observable.just(new ApiResult(body));
                case 99989:
                    return Observable.error(
                            new RequestException(
                                    99989,
                                    "Acme services are unreachable right now. Please try again later."
                            )
                    );
                // Other codes still emit normally, as a failed ApiResult whose exception takes
                // code and message from the JSON body; a body without that JSON gives code 666
                // with the parser's message.
                default:
                    RequestException exception;
                    try {
                        JSONObject jsonObj = new JSONObject(body);
                        exception = new RequestException(code, jsonObj.getInt("code"), jsonObj.getString("message"));
                    } catch (JSONException e) {
                        exception = new RequestException(666, e.getMessage());
                    }
                    return Observable.just(new ApiResult(exception));
            }
        }

        // A null response becomes an error stream rather than a result.
        return Observable.error(
                new RequestException(666, "Wrong HTTPResponse")
        );
    }
}
