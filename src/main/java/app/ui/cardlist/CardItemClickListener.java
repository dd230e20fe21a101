/*
 * Opens the detail screen for a card in the list when its item view is tapped, by passing the
 * item's card number to MainActivity.showCardDetail.
 */
package app.ui.cardlist;

import android.app.Activity;
import android.view.View;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public final class CardItemClickListener implements View.OnClickListener{

    public final CardItemFragment cardItemFragment;

    public CardItemClickListener(CardItemFragment cardItemFragment){
        this.cardItemFragment = cardItemFragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = cardItemFragment.activity;
        // Any other host ignores the tap.
        if(activity instanceof MainActivity){
            ((MainActivity) activity).showCardDetail(cardItemFragment.cardNumber);
        }
    }

}
