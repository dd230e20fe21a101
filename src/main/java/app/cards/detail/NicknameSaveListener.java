/*
 * Saves a new nickname when the dialog's positive button is pressed and the field validates. With
 * a MainActivity host and a progress bar on the fragment, it swaps the edit icon for the spinner
 * and shows the spinner on the matching card-list tab too. It then enqueues a CardNicknameRequest
 * whose NicknameChangeCallback gets the controller, card number and new text. Invalid input leaves
 * the dialog open and sends nothing.
 */
package app.cards.detail;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.main.MainActivity;


import app.main.callbacks.HomeController;
import app.main.callbacks.NicknameChangeCallback;
import app.request.CardNicknameRequest;

public final class NicknameSaveListener implements View.OnClickListener {

    public final CardItemFragment fragment;
    public final FormTextField nicknameField;
    public final AlertDialog dialog;

    public NicknameSaveListener(CardItemFragment fragment, FormTextField nicknameField, AlertDialog dialog) {
        this.fragment = fragment;
        this.nicknameField = nicknameField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CardItemFragment fragment = this.fragment;
        FormTextField nicknameField = this.nicknameField;
        if (nicknameField != null && nicknameField.validate()) {
            String text = nicknameField.getText();
            if (fragment.activity instanceof MainActivity) {
                ProgressBar progressBar = fragment.nameProgress;
                if (progressBar != null) {
                    // The progress spinner replaces the edit icon while the request is pending.
                    progressBar.setVisibility(View.VISIBLE);
                    // Hiding the edit icon also stops NicknameClickListener from opening another
                    // dialog while this request is pending.
                    fragment.editIcon.setVisibility(View.GONE);
                    MainActivity activity = (MainActivity) fragment.activity;
                    String cardNumber = fragment.cardNumber;
                    Fragment cardsFragment = activity.cardListFragment;
                    // The card list's child fragments are only searched while the list is added,
                    // since getChildFragmentManager needs an attached fragment.
                    if (cardsFragment.isAdded()) {
                        // Also show the progress on the card's tab
                        Fragment tabFragment = cardsFragment.getChildFragmentManager().findFragmentByTag(cardNumber);
                        if (tabFragment instanceof app.ui.cardlist.CardItemFragment) {
                            ProgressBar tabProgressBar = ((app.ui.cardlist.CardItemFragment) tabFragment).nameProgressBar;
                            if (tabProgressBar != null) {
                                tabProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    HomeController controller = activity.presenter;
                    controller.repository.changeNickname(new CardNicknameRequest(cardNumber, text)).enqueue(new NicknameChangeCallback(controller, cardNumber, text));
                }
            }
            // The dialog closes after any valid input, even when the host or progress-bar checks
            // skip the request.
            this.dialog.dismiss();
        }
    }
}
