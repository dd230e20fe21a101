/*
 * Receives one page of transactions for the account identified by the request's cache key. Parsed
 * records are added to EntityCache, the account's next page number is advanced, and the screen's
 * adapter is refreshed from the cache. Every outcome, including failure, sets the account's
 * transactions state to LOADED before the screen is touched. Errors are passed to the activity's
 * handleError.
 */
package app.transactions.load;

import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

import api.ApiFactory;
import app.model.account.Account;
import app.response.TransactionRecord;
import app.session.EntityCache;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionsLoadCallback implements retrofit2.Callback<String> {
    public final TransactionsRequest presenter;
    /**
     * This is the page the call fetched; on success the account's nextPage becomes page + 1, so
     * loading page 1 sets it to 2.
     */
    public final int page;

    public TransactionsLoadCallback(TransactionsRequest presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            TransactionRecord[] records = ApiFactory.parseJson(response.body(), TransactionRecord[].class);
            if (records != null) {
                ArrayList<TransactionRecord> recordsAsList = new ArrayList<>(Arrays.asList(records));
                // Records are added one at a time under the request's cache key, in the order the
                // server returned them.
                for (TransactionRecord record : recordsAsList) {
                    EntityCache.addRecord(presenter.cacheKey, record);
                }
                Account account = EntityCache.lookup(presenter.cacheKey);
                if (account != null) {
                    account.nextPage = page + 1;
                }
                EntityCache.setTransactionsState(presenter.cacheKey, Account.LoadState.LOADED);
                TransactionsActivity activity = presenter.activity;
                // The adapter is refreshed from the account cached for the activity's card number,
                // which may differ from the presenter's cache key if the screen has moved on.
                Account cached = EntityCache.lookup(activity.cardNumber);
                if (cached != null) {
                    activity.adapter.updateItems(cached.transactions, false);
                }
                return;
            }
        }
        // A successful response whose body does not parse into records also reaches this path and
        // is reported as an error.
        EntityCache.setTransactionsState(presenter.cacheKey, Account.LoadState.LOADED);
        TransactionsActivity activity = presenter.activity;
        activity.handleError(ApiFactory.parseErrorResponse(activity, response.errorBody()));
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        EntityCache.setTransactionsState(presenter.cacheKey, Account.LoadState.LOADED);
        TransactionsActivity activity = presenter.activity;
        // With no response there is no error body, so null is passed to the parser.
        activity.handleError(ApiFactory.parseErrorResponse(activity, null));
    }
}
