/*
 * Logs a card_status_list_viewed event when the host is a BaseActivity, then opens
 * CardInformationActivity from the CardItemFragment.
 */
package app.cards.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.card_management.information.CardInformationActivity;

import app.ui.base.BaseActivity;

public final class CardInformationClickListener implements View.OnClickListener {

    public final CardItemFragment fragment;

    public CardInformationClickListener(CardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardItemFragment fragment = this.fragment;
        Activity activity = fragment.activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).logEvent("card_status_list_viewed");
        }
        // The screen opens whatever the host type, since only the logging depends on BaseActivity,
        // and no card number is passed.
        fragment.startActivity(new Intent(fragment.getContext(), CardInformationActivity.class));
    }
}
