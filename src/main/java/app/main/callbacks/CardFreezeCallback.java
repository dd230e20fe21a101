/*
 * Finishes a freeze or unfreeze request for one card. On success it writes the new status text
 * into the cached Account, hides the loading indicator, refreshes the frozen display and logs the
 * matching event. On failure or a non-success status it shows the toggle error for the card and
 * the requested state.
 */
package app.main.callbacks;

import app.model.account.Account;
import app.session.EntityCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardFreezeCallback implements Callback<String> {

    public final HomeController controller;
    /**
     * true requests a freeze and false an unfreeze; it picks the status text, the logged event and
     * the error shown.
     */
    public final boolean freeze;
    public final String cardId;

    public CardFreezeCallback(HomeController controller, boolean freeze, String cardId) {
        this.controller = controller;
        this.freeze = freeze;
        this.cardId = cardId;
    }

    // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {

         controller.activity.showFreezeToggleError(cardId, freeze);
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {
            // The response body is not read; the status comes only from the request.
            String newStatus = this.freeze ? "Frozen" : "Active";
            Account cachedCard = EntityCache.lookup(cardId);
            if (cachedCard != null) {
                cachedCard.statusText = newStatus;
            }

            // Hide the progress indicator
            controller.activity.hideLoading();

            // Refresh the card's frozen status
            controller.activity.updateFrozenStatus(cardId);

            if (newStatus.equals("Active")) {
                controller.activity.logEvent("card_unfreeze");
            } else {
                controller.activity.logEvent("card_freeze");
            }

            return;
        }

        controller.activity.showFreezeToggleError(cardId, freeze);
    }
}
