/*
 * Builds the Retrofit PortalApi that the renderer fragment downloads documents with, and keeps
 * that fragment so download callbacks can report back to it.
 */
package app.pdf.renderer;

import app.api.PortalApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class PdfApiClient {

    public PortalApi api;
    public PdfRendererFragment fragment;

    public PdfApiClient(PdfRendererFragment fragment) {
        this.fragment = fragment;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://gateway.example/")
                .client(new OkHttpClient())
                .build();

        this.api = retrofit.create(PortalApi.class);
    }
}
