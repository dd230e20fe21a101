/*
 * Pairs the add-card screen with the gateway API client, so listeners and the enrollment callback
 * can reach both.
 */
package app.addcard;

import api.ApiFactory;
import app.api.XCardApi;

import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

public class AddCardPresenter {

    public AddCardActivity activity;
    public XCardApi repository;

    public AddCardPresenter(AddCardActivity activity) {
        this.activity = activity;
        repository = ApiFactory.getGatewayService();
    }
}
