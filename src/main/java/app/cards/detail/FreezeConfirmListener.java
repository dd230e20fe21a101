/*
 * Sends the freeze or unfreeze request once the user confirms. It acts only while the fragment
 * still has a view and is hosted by MainActivity. It then shows the activity's loading indicator
 * and enqueues a FreezeCardRequest through the presenter's repository, with a CardFreezeCallback
 * holding the controller, the requested state and the card number.
 */
package app.cards.detail;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

import app.main.callbacks.CardFreezeCallback;
import app.main.callbacks.HomeController;
import app.request.FreezeCardRequest;

public final class FreezeConfirmListener implements DialogInterface.OnClickListener {

    public final CardDetailFragment fragment;

    public FreezeConfirmListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CardDetailFragment fragment = this.fragment;
        // A fragment whose view is gone is skipped, so a confirmation arriving after the view was
        // destroyed sends nothing.
        if (fragment.getView() != null) {
            FragmentActivity fragmentActivity = fragment.activity;
            if (fragmentActivity instanceof MainActivity) {
                MainActivity activity = (MainActivity) fragmentActivity;
                String cardNumber = fragment.cardNumber;
                // Request the opposite of the current frozen state
                boolean freeze = !fragment.cardFrozen;
                activity.showLoading();
                HomeController controller = activity.presenter;
                controller.repository.freezeCard(new FreezeCardRequest(cardNumber, freeze)).enqueue(new CardFreezeCallback(controller, freeze, cardNumber));
            }
        }
    }
}
