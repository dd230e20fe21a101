/*
 * Handles the answer to the card list request. It parses the body into card summaries, stores each
 * one in EntityCache with its position, starts a details request for every cached card, and then
 * chooses what the card list shows. A failed request, a non-success status or a body that parses
 * to null all end in showCardListError.
 */
package app.main.callbacks;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

import api.ApiFactory;
import app.model.account.Account;
import app.response.CardInfo;
import app.session.EntityCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsLoadCallback implements Callback<String> {

    public final HomeController controller;

    public AccountsLoadCallback(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        controller.activity.showCardListError();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            CardInfo[] parsedCardList = ApiFactory.parseJson(response.body(), CardInfo[].class);
            if (parsedCardList != null) {
                ArrayList<CardInfo> cardList = new ArrayList<>(Arrays.asList(parsedCardList));
                int order = 0;

                for(CardInfo card : cardList){
                    String number = card.getCardNumber();
                    String nickname = card.getCardName();

                    // A card whose name equals its number has no real nickname, so an empty
                    // nickname is cached instead of a copy of the number.
                    if(number != null && number.equals(nickname)) {
                        nickname = "";
                    }

                    // order counts up from 0 in response order, so the first card is stored with 0
                    // and the second with 1.
                    EntityCache.put(number, nickname, order++);
                }

                ApiFactory.maybePromptRating(controller.activity, true);

                if (EntityCache.cacheSize() > 1) {
                    controller.activity.showingCardDetail = true;
                }

                // Built from every cache entry, so it includes whatever the cache already held,
                // not only cards from this response.
                List<Account> cachedCards = new ArrayList<>(EntityCache.instance.entries.values());
                Collections.sort(cachedCards);

                for(int cardIndex = 0; cardIndex < cachedCards.size(); cardIndex++) {
                    Account card = cachedCards.get(cardIndex);

                    if (card != null) {
                        // Marked LOADING before its details request, so CardDetailCallback can
                        // move it to LOADED or ERROR.
                        card.loadState = Account.LoadState.LOADING;
                        // cardListFragment is used here without a null check, though it is checked
                        // just below. The item is added first, so the details' answer finds it.
                        controller.activity.cardListFragment.openCard(card.cardNumber);
                        controller.activity.fetchCardDetails(card.cardNumber);
                    }
                }

                if(controller.activity.cardListFragment != null) {
                    // Zero cards shows the empty state, exactly one opens its detail directly, and
                    // two or more show the list.
                    if (cachedCards.size() == 0){
                        controller.activity.cardListFragment.showEmptyState();
                    }else{
                        if(cachedCards.size() == 1) {
                            controller.activity.showCardDetail(cachedCards.get(0).cardNumber);
                        }else{
                            controller.activity.cardListFragment.showCardList();
                        }
                    }
                }

                return;
            }
        }
        controller.activity.showCardListError();
    }
}
