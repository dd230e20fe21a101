/*
 * Launches AddCardActivity for a result, with request code 9, when the card list's add button is
 * tapped.
 */
package app.ui.cardlist;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

public final class AddCardClickListener implements View.OnClickListener{

    public final CardListFragment fragment;

    public AddCardClickListener(CardListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.activity;
        // Only a MainActivity host starts it, and the request goes through the activity, so the
        // result returns to the activity's onActivityResult rather than the fragment's.
        if (activity instanceof MainActivity) {
            Intent addCardIntent = new Intent(fragment.activity, AddCardActivity.class);
            activity.startActivityForResult(addCardIntent, 9);
        }
    }

}
