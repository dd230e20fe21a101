package app.main.callbacks;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

import app.model.account.Account;
import app.session.EntityCache;

import api.ApiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Removes a card from the cache and list, then picks the detail, list or empty view by the cards
 * left.
 */
public class CardRemoveCallback implements Callback<String> {

    public final HomeController controller;
    public final String cardId;

    public CardRemoveCallback(HomeController controller, String cardNumber) {
        this.controller = controller;
        this.cardId = cardNumber;
    }

   // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {
       String errorString = controller.activity.getString(R.string.general_parsing_error);

        // Hide the progress indicator
        controller.activity.hideLoading();

        // Notify the user that the remove card request was unsuccessful
        controller.activity.showError(errorString);
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {

            // The cache is cleared before the views, so the counts below already exclude this
            // card.
            EntityCache.instance.entries.remove(cardId);

            // Hide the progress indicator
            controller.activity.hideLoading();

            CardListFragment listFragment = controller.activity.cardListFragment;
            if(listFragment != null) {
                // Remove the card's fragment from the card list
                if (listFragment.isAdded()) {
                    // Card fragments are tagged with the card id, so the lookup finds that card's
                    // entry.
                    Fragment cardFragment = listFragment.getChildFragmentManager().findFragmentByTag(cardId);
                    if (cardFragment != null) {
                        FragmentManager fragmentManager = listFragment.getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(cardFragment);
                        transaction.commitNow();
                        // Shows the empty state once no child fragments are left.
                        if (listFragment.getChildFragmentManager().getFragments().size() == 0) {
                            listFragment.showEmptyState();
                        }
                    }
                }

                // Log the removal event
                controller.activity.logEvent("card_remove");

                // Notify the user via SnackBar that the card was removed
                Snackbar
                        .make(controller.activity.cardListScrollView, String.format(controller.activity.getString(R.string.card_detail_remove_card_success), cardId), Snackbar.LENGTH_LONG)
                        .show();

                // With one card left, the app goes straight to its detail, as on first load.
                if(EntityCache.cacheSize() == 1) {
                    controller.activity.showingCardDetail = false;

                    List<Account> cachedCards = new ArrayList<>(EntityCache.instance.entries.values());
                    Collections.sort(cachedCards);

                    // Sorting keeps the choice consistent with the load order.
                    controller.activity.showCardDetail(cachedCards.get(0).cardNumber);

                }else{

                    controller.activity.showCardList();

                    if(EntityCache.cacheSize() == 0){
                        // cardListFragment was checked non-null above.
                        controller.activity.cardListFragment.showEmptyState();
                }
                }
        }
            return;
        }

        // Build the error string to display
        String errorReason = ApiFactory.parseErrorResponse(controller.activity, response.errorBody()).getMessage();

        // Hide the progress bar
        controller.activity.hideLoading();

        // Notify the user that the remove card request was unsuccessful
        controller.activity.showError(errorReason);
    }
}
