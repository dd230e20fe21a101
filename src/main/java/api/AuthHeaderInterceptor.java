package api;

import app.session.SessionManager;

import f.Interceptor;
import f.Request;
import f.Response;
import f.f0.g.RealInterceptorChain;

import java.io.IOException;
import java.util.Objects;

public final class AuthHeaderInterceptor implements Interceptor {

    public static final AuthHeaderInterceptor instance = new AuthHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain rc2 = (RealInterceptorChain) chain;
        Objects.requireNonNull(rc2.f);
        Request.Builder aReq = new Request.Builder(rc2.f);

        String authToken = SessionManager.instance.authToken;
        aReq.c_4.a("Authorization", authToken != null ? authToken : "");
        aReq.c_4.a("device_signature", SessionManager.instance.deviceSignature);

        aReq.c_4.a("Content-Type", "application/json");
        aReq.c_4.a("IDServer", "true");

        return rc2.proceed(aReq.a(), rc2.b, rc2.c_4, rc2.d);
    }
}
