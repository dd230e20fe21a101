/*
 * Builds the detail screen for the card named by the "card_number" argument. It creates three
 * child fragments (card item, transactions, account numbers), passes each the same card number,
 * and adds them to their containers in one child transaction. It also wires the freeze, statement,
 * change PIN and remove card controls to listener objects that receive this fragment. An accent
 * color derived from the card's sort order tints the freeze, statement and change PIN icons.
 * updateFreezeState switches the freeze control to its unfreeze form from the cached account
 * status, and showRetryDialog is the prompt that AccountNumbersFragment.notifyParentRetry raises.
 */
package app.cards.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

import api.ApiFactory;
import app.common.ScreenUtils;
import app.model.account.Account;
import app.session.EntityCache;
import app.transactions.load.CardTransactionsFragment;

public class CardDetailFragment extends Fragment {

    /**
     * Key for EntityCache lookups, copied from the "card_number" argument and forwarded to all
     * three child fragments.
     */
    public String cardNumber;

    // SUBFRAGMENTS
    public CardItemFragment cardItemFragment;
    public CardTransactionsFragment transactionsFragment;
    public AccountNumbersFragment accountNumbersFragment;

    // COMPONENTS
    public FragmentActivity activity;
    /**
     * Stays 0 when the account is not cached; as a color int, 0 is fully transparent.
     */
    public int accentColor;
    public TextView freezeLabel;
    public ImageView freezeIcon;
    public CardView freezeCard,
            statementCard,
            changePinCard;
    public MaterialButton removeCardButton;
    /**
     * Set only inside updateFreezeState, from the cached account's status text.
     */
    public boolean cardFrozen = false;

    // METHODS
    /** Asks whether to retry loading this card */
    public void showRetryDialog() {
        // Wrapping the activity in a ContextThemeWrapper applies the app's AlertDialog style to
        // this dialog only.
        AlertDialog.Builder
                builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog));
        builder.setMessage(R.string.card_detail_retry_message);
        // A null listener means the cancel button just dismisses the dialog.
        builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);
        builder.setPositiveButton(R.string.card_detail_retry_button, new RetryClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only once the dialog has been shown, so the cancel text
        // color must be set after show().
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ScreenUtils.getColorCompat(activity, R.color.slate_gray));
    }

    /** Shows the unfreeze option when the card is frozen; sets {@link #cardFrozen} */
    public final void updateFreezeState() {
        Account account = EntityCache.lookup(cardNumber);
        if (account == null) return;
        // Returns without change when the views were never found, for example when onCreateView
        // had no arguments.
        if (freezeIcon == null || freezeLabel == null || activity == null) return;
        // The assignment sits inside the condition: cardFrozen becomes true only for the exact,
        // case-sensitive status "Frozen", and calling equals on the literal makes a null status
        // false. Only the frozen case swaps in the unlock icon and the unfreeze label.
        if (cardFrozen = "Frozen".equals(account.statusText)) {
            freezeIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_unlock));
            freezeLabel.setText(R.string.card_detail_unfreeze);
        }
    }

    // ACTIVITY RESULTS

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Only request code 11 with RESULT_OK calls ApiFactory.maybePromptRating; any other code
        // or result does nothing.
        switch(req) {
            case 11:
                if(res == FragmentActivity.RESULT_OK)
                ApiFactory.maybePromptRating(getContext(), false);
                break;
            default:
                break;
        }
    }

    // ANDROID LIFECYCLE

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        activity = getActivity();
        // Without arguments no child fragments are created and no controls are found or wired.
        Bundle args = getArguments(); if (args != null) {
            this.cardNumber = args.getString("card_number");
            Account account = EntityCache.lookup(this.cardNumber);
            if (account != null) {
                accentColor = ScreenUtils.getColorCompat(activity, ApiFactory.getCardColorRes(account.sortOrder));
            }

            cardItemFragment = new CardItemFragment();
            Bundle itemArgs = new Bundle();
            itemArgs.putString("card_number", this.cardNumber);
            cardItemFragment.setArguments(itemArgs);

            transactionsFragment = new CardTransactionsFragment();
            Bundle transactionsArgs = new Bundle();
            transactionsArgs.putString("card_number", this.cardNumber);
            transactionsFragment.setArguments(transactionsArgs);

            accountNumbersFragment = new AccountNumbersFragment();
            Bundle numbersArgs = new Bundle();
            numbersArgs.putString("card_number", this.cardNumber);
            accountNumbersFragment.setArguments(numbersArgs);

            // Children go through getChildFragmentManager so their lifecycle follows this
            // fragment; commit schedules the transaction rather than running it at once.
            if (activity != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.card_detail_container, cardItemFragment);
                transaction.add(R.id.transactions_container, transactionsFragment);
                transaction.add(R.id.account_number_container, accountNumbersFragment);
                transaction.commit();
            }

            freezeCard = view.findViewById(R.id.card_detail_freeze_card);
            freezeIcon = view.findViewById(R.id.card_management_freeze_card_image);
            // Tinted with accentColor, which is 0 when the account was not in the cache.
            if (freezeIcon != null) freezeIcon.setColorFilter(accentColor);
            freezeLabel = view.findViewById(R.id.card_management_freeze_card_label);

            if (freezeCard != null) freezeCard.setOnClickListener(new FreezeClickListener(this));
            statementCard = view.findViewById(R.id.card_detail_view_statement);
            if (statementCard != null) statementCard.setOnClickListener(new StatementClickListener(this));
            ImageView statementImage = view.findViewById(R.id.card_detail_statement_image);
            if (statementImage != null) statementImage.setColorFilter(accentColor);

            changePinCard = view.findViewById(R.id.card_detail_change_pin);
            if (changePinCard != null) changePinCard.setOnClickListener(new ChangePinClickListener(this));
            ImageView changePinImage = view.findViewById(R.id.card_detail_change_pin_image);
            if (changePinImage != null) changePinImage.setColorFilter(accentColor);

            removeCardButton = view.findViewById(R.id.card_detail_remove_card);
            if (removeCardButton != null) removeCardButton.setOnClickListener(new RemoveCardClickListener(this));
        }

        // Runs after freezeIcon and freezeLabel are found; called any earlier, it would return at
        // its null-view check.
        updateFreezeState();
        return view;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Each child fragment created in onCreateView gets its onDestroy called after this
        // fragment's own.
        cardItemFragment.onDestroy();
        transactionsFragment.onDestroy();
        accountNumbersFragment.onDestroy();
    }
}
