package api;

import f.Interceptor;
import f.Request;
import f.Response;
import f.f0.g.RealInterceptorChain;

import java.io.IOException;
import java.util.Objects;

public final class IdServerHeaderInterceptor implements Interceptor {

    public static final IdServerHeaderInterceptor instance = new IdServerHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain rc2 = (RealInterceptorChain) chain;
        Objects.requireNonNull(rc2.f);
        Request.Builder aReq = new Request.Builder(rc2.f);

        aReq.c_4.a("IDServer", "true");
        aReq.c_4.a("Content-Type", "application/json");

        return rc2.proceed(aReq.a(), rc2.b, rc2.c_4, rc2.d);
    }
}
