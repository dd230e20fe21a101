/*
 * Wraps one blocking OkHttp call as a Callable: call() runs the request on the calling thread and
 * returns the raw Response, throwing IOException when the call fails.
 */
package app.network.request;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;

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
        Call call = client.newCall(request);
        return call.execute();
    }
}
