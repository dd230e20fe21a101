package app.network.request;

import f.Interceptor;
import f.MediaType;
import f.Protocol;
import f.Request;
import f.RequestBody;
import f.Response;
import f.ResponseBody;
import f.f0.g.RealInterceptorChain;

public final class ErrorInterceptor implements Interceptor {

    public static final ErrorInterceptor instance = new ErrorInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        RealInterceptorChain rc2 = (RealInterceptorChain) chain;
        Request request = rc2.f;
        RequestBody rBody = request.d_5;

        Response resp = null;
        try {
            resp = rc2.proceed(request, rc2.b, rc2.c_4, rc2.d);
        } catch (Exception e) {
            // Network failures become a synthetic response with code 99989
            ResponseBody respBody;
            MediaType mt = null;
            String json = "";
            if (rBody != null) {
                mt = rBody.contentType();
                json = rBody.toString();
                respBody = ResponseBody.create(mt, json);
            } else {
                respBody = ResponseBody.create(mt, json);
            }
            Response.Builder builder = new Response.Builder();
            builder.a = request;
            builder.c_4 = 99989;
            builder.b = Protocol.HTTP_2;
            builder.d = e.getMessage();
            builder.g = respBody;
            resp = builder.a();
        }
        return resp;
    }
}
