package app.main.callbacks;

import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;

import api.ApiFactory;
import app.model.account.Account;
import app.session.EntityCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a new card nickname in the cache on success and redraws the card either way.
 */
public class NicknameChangeCallback implements Callback<String> {

    public final HomeController controller;

    public final String cardId;
    public final String nickname;

    public NicknameChangeCallback(HomeController controller, String cardNumber, String nickname) {
        this.controller = controller;
        this.cardId = cardNumber;
        this.nickname = nickname;
    }

  // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Build the error string to display on the toast
        String errorString = controller.activity.getString(R.string.general_parsing_error);

        // Update the card info on the view
        controller.activity.showNickname(cardId);

        // Notify the user of the error
        Toast.makeText(controller.activity, errorString, Toast.LENGTH_LONG)
             .show();
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // The cache is updated only after the server accepts the change, so a refused nickname is
        // never shown.
        if (response.isSuccessful()) {

            Account cachedCard = EntityCache.lookup(cardId);
            if (cachedCard != null) {
                // cardId must match the cached key; otherwise only the view is redrawn.
                cachedCard.nickname = nickname;
            }

            controller.activity.logEvent("card_change_nickname");
            // Update the card info on the view
            controller.activity.showNickname(cardId);

            return;
        }

        // Build the error string to display on the toast
        String errorReason = ApiFactory.parseErrorResponse(controller.activity, response.errorBody()).getMessage();

        // Update the card info on the view
        controller.activity.showNickname(cardId);

        // If there was a problem notify the user
        Toast.makeText(controller.activity, errorReason, Toast.LENGTH_LONG)
             .show();
    }
}
