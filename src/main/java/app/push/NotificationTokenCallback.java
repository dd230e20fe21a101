/*
 * Implements Retrofit's Callback for a String response, so an enqueued call reports to onResponse
 * for any HTTP status, errors included, or to onFailure on a network or conversion exception.
 */
package app.push;

import com.selbevan.mobile.pls_android.services.FirebaseNotificationService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationTokenCallback implements Callback<String> {

    public NotificationTokenCallback(FirebaseNotificationService firebaseNotificationService) {

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
