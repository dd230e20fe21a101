/*
 * Retries loading the card list after an error: it shows the loading state, hides the error group,
 * clears EntityCache and asks the home controller's repository for all cards again.
 * AccountsLoadCallback, built around the same controller, receives the response.
 */
package app.ui.cardlist;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.session.EntityCache;
import app.main.callbacks.AccountsLoadCallback;
import app.main.callbacks.HomeController;

import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

public final class ReloadCardsClickListener implements View.OnClickListener{

    public final CardListFragment fragment;

    public ReloadCardsClickListener(CardListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Both views must exist, so a tap before the fragment's views are set does nothing.
        if(fragment.indicatorOverlay != null && fragment.errorGroup != null){

            fragment.showLoading();
            fragment.errorGroup.setVisibility(View.GONE);

            FragmentActivity activity = fragment.activity;
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                // drop cached cards and request the card list again
                EntityCache.clearCache();
                HomeController controller = mainActivity.presenter;
                // The request is queued rather than run in place, so the tap returns at once and
                // the result arrives through the callback.
                controller.repository.getAllCards().enqueue(new AccountsLoadCallback(controller));
            }
        }
    }
}
