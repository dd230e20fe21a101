/*
 * Bundles the transactions screen, the gateway API service from ApiFactory and the cache key under
 * which a load's results are stored, for use by TransactionsLoadCallback.
 */
package app.transactions.load;

import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;

import api.ApiFactory;
import app.api.XCardApi;

public class TransactionsRequest {
    public TransactionsActivity activity;
    public XCardApi api;
    public String cacheKey;

    public TransactionsRequest(TransactionsActivity activity, String cacheKey) {
        this.activity = activity;
        this.api = ApiFactory.getGatewayService();
        this.cacheKey = cacheKey;
    }
}
