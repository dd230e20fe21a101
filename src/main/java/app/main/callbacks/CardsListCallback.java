/*
 * Stores the notification history from its response on the activity as a list of parsed messages.
 * It sets the history to null when the request fails, returns a non-success status or the body
 * doesn't parse.
 */
package app.main.callbacks;

import java.util.ArrayList;
import java.util.Arrays;

import api.ApiFactory;
import app.response.NotificationMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardsListCallback implements Callback<String> {

    public final HomeController controller;

    public CardsListCallback(HomeController homeController) {
        this.controller = homeController;
    }

    // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // null, not an empty list, means no history is available; the navigation listener passes
        // this field unchanged to the history screen.
        controller.activity.notificationHistory = null;
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {
            NotificationMessage[] parsedMessages = ApiFactory.parseJson(response.body(), NotificationMessage[].class);

            if (parsedMessages != null) {
                controller.activity.notificationHistory = new ArrayList<>(Arrays.asList(parsedMessages));
                return;
            }
        }

        controller.activity.notificationHistory = null;
    }
}
