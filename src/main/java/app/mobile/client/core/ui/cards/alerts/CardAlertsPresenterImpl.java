package app.mobile.client.core.ui.cards.alerts;

import api.ApiFactory;
import app.api.XCardApi;

import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

/**
 * Builds the card API service when it is created; the activity and view fields are public for the
 * callbacks to use.
 */
public class CardAlertsPresenterImpl implements CardAlertsPresenter {
    public CardAlertsActivity activity;
    public ContactStepTwoHost view;
    public XCardApi apiService;

    public CardAlertsPresenterImpl(CardAlertsActivity activity, ContactStepTwoHost view) {
        // The callbacks read activity without a null check, so it must be non-null.
        this.activity = activity;
        this.view = view;
        // Built once here; every callback shares this service through the public field.
        this.apiService = ApiFactory.getGatewayService();
    }
}
