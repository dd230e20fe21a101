package app.network.request;

import f.OkHttpClient;
import f.RealCall;
import f.Request;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Execute an OkHttp call
 */
public final class ExecuteCall implements Callable {

    public final OkHttpClient client;
    public final Request request;

    public ExecuteCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final Object call() throws IOException {
        RealCall call = (RealCall) client.newCall(request);
        return call.b();
    }
}
