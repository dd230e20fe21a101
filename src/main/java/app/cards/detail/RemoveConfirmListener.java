/*
 * Sends the card removal request once the user confirms. When the host is MainActivity, it shows
 * the loading indicator and enqueues a CardRequest for the card number through the presenter's
 * repository. A CardRemoveCallback holding the controller and card number handles the reply. With
 * any other host the confirmation does nothing.
 */
package app.cards.detail;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

import app.main.callbacks.HomeController;
import app.main.callbacks.CardRemoveCallback;
import app.request.CardRequest;

public final class RemoveConfirmListener implements DialogInterface.OnClickListener {

    public final CardDetailFragment fragment;

    public RemoveConfirmListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CardDetailFragment fragment = this.fragment;
        FragmentActivity fragmentActivity = fragment.activity;
        // Unlike the freeze confirmation, no check of the fragment's view is made before sending.
        if (fragmentActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragmentActivity;
            String cardNumber = fragment.cardNumber;
            // Progress is shown before the request is sent; CardRemoveCallback handles the
            // response.
            activity.showLoading();
            HomeController controller = activity.presenter;
            controller.repository.removeCard(new CardRequest(cardNumber)).enqueue(new CardRemoveCallback(controller, cardNumber));
        }
    }
}
