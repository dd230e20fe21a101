/*
 * Receives the result of a download started by the fragment's loadDocument. A successful response
 * body is read whole into memory and passed to onPdfBytesLoaded; a network failure, an
 * unsuccessful status or a read error shows the fragment's load error instead.
 */
package app.pdf.renderer;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfDownloadCallback implements Callback<ResponseBody> {

    public final PdfApiClient apiClient;

    public PdfDownloadCallback(PdfApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        apiClient.fragment.showLoadError();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    // bytes() reads the entire body at once and can throw IOException, which the
                    // catch below turns into the load error.
                    this.apiClient.fragment.onPdfBytesLoaded(body.bytes());
                }
            } catch (IOException e) {
                this.apiClient.fragment.showLoadError();
            }

        } else {
            this.apiClient.fragment.showLoadError();
        }
    }
}
