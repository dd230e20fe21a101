package app.network.request;

import d.b.j.Function;

import f.Request;
import f.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps HTTP responses to our ApiResult type. Unreachable services and missing responses
 * become an error stream carrying an ApiException2.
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
            int code = r.e;
            String body = r.i.string();
            String url = request.a.i;

            switch (code) {
                case 200:
                    return d.b.m.a_2.c(
                            new d.b.k.e.b.f_2<>(new ApiResult(body))
                    );
                case 99989:
                    return d.b.d_2.b(
                            new ApiException2(
                                    99989,
                                    "Acme services are unreachable right now. Please try again later."
                            )
                    );
                default:
                    ApiException2 exception3;
                    try {
                        JSONObject jsonObj = new JSONObject(body);
                        exception3 = new ApiException2(code, jsonObj.getInt("code"), jsonObj.getString("message"));
                    } catch (JSONException e) {
                        exception3 = new ApiException2(666, e.getMessage());
                    }
                    return d.b.m.a_2.c(
                            new d.b.k.e.b.f_2<>(new ApiResult(exception3))
                    );
            }
        }

        return d.b.d_2.b(
                new ApiException2(666, "Wrong HTTPResponse")
        );
    }
}
