/*
 * Holds what one PIN change needs: the account cached under the given identifier, the screen that
 * reports results, and the gateway API that sends the request.
 */
package app.cardmanagement.changepin;

import api.ApiFactory;
import app.api.XCardApi;
import app.model.account.Account;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;

public class ChangePinState {
    public Account account;
    public CardManagementChangePinActivity activity;
    public XCardApi repository;

    public ChangePinState(CardManagementChangePinActivity activity, String identifier) {
        account = EntityCache.lookup(identifier);
        this.activity = activity;
        repository = ApiFactory.getGatewayService();
    }
}
