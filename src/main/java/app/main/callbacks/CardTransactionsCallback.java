/*
 * Loads one card's transaction records. A successful, parseable response adds each record to the
 * card's cache, marks its transactions LOADED, sets nextPage to 1 and, if the open detail shows
 * this card, redraws its transactions fragment. Failures, non-success statuses and unparseable
 * bodies mark the transactions ERROR and show the activity's transactions error for the card.
 */
package app.main.callbacks;

import app.cards.detail.CardDetailFragment;
import app.transactions.load.CardTransactionsFragment;

import api.ApiFactory;
import app.model.account.Account;
import app.response.TransactionRecord;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardTransactionsCallback implements Callback<String> {

    public final HomeController controller;
    public final String cardId;

    public CardTransactionsCallback(HomeController controller, String cardNumber) {
        this.controller = controller;
        this.cardId = cardNumber;
    }

    // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EntityCache.setTransactionsState(cardId, Account.LoadState.ERROR);

        controller.activity.showTransactionsError(cardId);
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            TransactionRecord[] parsedRecords = ApiFactory.parseJson(response.body(), TransactionRecord[].class);
            if (parsedRecords != null) {
                List<TransactionRecord> records = new ArrayList<>(Arrays.asList(parsedRecords));

                for (TransactionRecord record : records)
                {
                    // Records are added in response order, and this callback clears nothing first.
                    EntityCache.addRecord(cardId, record);
                }

                // Set only after every record is added, so the fragment redrawn below sees the
                // full set.
                EntityCache.setTransactionsState(cardId, Account.LoadState.LOADED);

                Account cachedCard = EntityCache.lookup(cardId);
                if (cachedCard != null) {
                    // Sets nextPage to 1 once transactions have loaded.
                    cachedCard.nextPage = 1;
                }

                // Refresh the transactions of the open card detail if it shows this card
                MainActivity activity = controller.activity;
                CardDetailFragment detailFragment = activity.cardDetailFragment;
                // Comparing cardId with the open detail's number keeps an answer for another card
                // from redrawing this screen.
                if (detailFragment != null && cardId.equals(detailFragment.cardNumber)) {
                    CardTransactionsFragment transactionsFragment = activity.cardDetailFragment.transactionsFragment;
                    if (transactionsFragment != null) {
                        transactionsFragment.showTransactions();
                    }
                }
                return;
            }
        }
        // A body that fails to parse is treated like a network failure.
        EntityCache.setTransactionsState(cardId, Account.LoadState.ERROR);
        controller.activity.showTransactionsError(cardId);
    }
}
