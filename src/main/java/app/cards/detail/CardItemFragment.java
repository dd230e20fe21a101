/*
 * Renders one card's face: number, nickname, background image, balance, status and plan, all read
 * from the EntityCache entry for the card in the "card_number" argument. The balance area depends
 * on the account's load state. LOADED shows the balance with a dollar sign, ERROR shows the retry
 * card, and any other state leaves the layout's initial visibility. refreshLoading asks
 * MainActivity to fetch the card details again, marks the cached account LOADING so repeat calls
 * do nothing until the state changes, and swaps the retry card and balance for the progress bar.
 * Taps on the nickname, status group and retry card go to listener objects that receive this
 * fragment.
 */
package app.cards.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import api.ApiFactory;
import app.model.account.Account;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

/**
 * Shows a card's nickname, number, balance and status.
 */
public class CardItemFragment extends Fragment {

    public Activity activity;
    public String cardNumber;
    public ConstraintLayout cardBackground;
    public TextView numberText, nameText, statusText, balanceText, planText;
    public CardView retryCard;
    public ImageView statusIcon;
    public ImageView editIcon;
    public RelativeLayout balanceGroup, nameGroup;
    public LinearLayout statusGroup;
    public ProgressBar balanceProgress, nameProgress;

    /** Restarts loading this card's details, unless already loading */
    public void refreshLoading() {
        Account domainAccount = EntityCache.lookup(this.cardNumber);
        Activity activity = getActivity();
        // Nothing happens unless the host is MainActivity and the account is cached.
        if(activity instanceof MainActivity) {
            if(domainAccount != null) {
                // Setting LOADING right after the fetch request means a second call before the
                // state changes again skips the request.
                if(!domainAccount.loadState.equals(Account.LoadState.LOADING)) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.fetchCardDetails(cardNumber);
                    domainAccount.loadState = Account.LoadState.LOADING;
                    retryCard.setVisibility(View.GONE);
                    // The balance group becomes INVISIBLE rather than GONE, so it keeps its space
                    // and the layout does not shift while the spinner shows.
                    if(balanceProgress != null)balanceProgress.setVisibility(View.VISIBLE);
                    if(balanceGroup != null)balanceGroup.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // ANDROID LIFECYCLE

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.view_card_item, container, false);
        activity = getActivity();
        cardBackground = view.findViewById(R.id.card_item_background_view);
        balanceText = view.findViewById(R.id.card_item_balance);
        numberText = view.findViewById(R.id.card_item_number);
        nameText = view.findViewById(R.id.card_item_name);
        nameGroup = view.findViewById(R.id.card_item_name_group);
        if (nameGroup != null) nameGroup.setOnClickListener(new NicknameClickListener(this));
        editIcon = view.findViewById(R.id.card_item_name_edit_icon);
        if (editIcon != null) editIcon.setVisibility(View.VISIBLE);
        nameProgress = view.findViewById(R.id.card_item_name_progressbar);
        statusText = view.findViewById(R.id.card_item_status);
        statusIcon = view.findViewById(R.id.card_item_status_icon);
        planText = view.findViewById(R.id.card_item_plan);
        statusGroup = view.findViewById(R.id.card_item_status_group);
        if (statusIcon != null) statusIcon.setVisibility(View.VISIBLE);
        if (statusGroup != null) {
            statusGroup.setOnClickListener(new CardInformationClickListener(this));
        }
        balanceProgress = view.findViewById(R.id.card_item_progressbar);
        balanceGroup = view.findViewById(R.id.card_item_balance_group);
        retryCard = view.findViewById(R.id.card_item_retry);

        // Reset before the arguments are read, so the card number comes only from the current
        // arguments; getString can still return null if the key is absent.
        this.cardNumber = "";
        Bundle args = getArguments(); if (args != null) {
            this.cardNumber = args.getString("card_number");
        }
        if (numberText != null) numberText.setText(cardNumber);

        Account domainAccount = EntityCache.lookup(this.cardNumber);
        if (domainAccount != null) {
            int imageID;
            // NAME CARD
            if(nameText != null) {
                // An empty or null nickname shows the edit nickname prompt in its place.
                if(domainAccount.nickname != null && !domainAccount.nickname.isEmpty()){
                    nameText.setText(domainAccount.nickname);
                }else{
                    nameText.setText(R.string.card_detail_nickname_edit);
                }
            }
            // CARD BACKGROUND
            if (cardBackground != null) {
                // The background drawable is chosen by the account's sort order through
                // ApiFactory.getCardDrawableRes, the same index CardDetailFragment uses for its
                // accent color.
                imageID = ApiFactory.getCardDrawableRes(domainAccount.sortOrder);
                cardBackground.setBackground(activity.getDrawable(imageID));
            }
            // BALANCE LABEL
            if(balanceGroup != null && balanceText != null && balanceProgress != null) {
                // Runs only when all three balance views exist.
                if (domainAccount.loadState.equals(Account.LoadState.LOADED)) {
                    // The balance text is the stored balance with a dollar sign in front, for
                    // example "12.50" becomes "$12.50".
                    String balance = "$".concat(domainAccount.balance);
                    balanceProgress.setVisibility(View.INVISIBLE);
                    balanceText.setText(balance);
                    balanceGroup.setVisibility(View.VISIBLE);
                }
                else if(domainAccount.loadState.equals(Account.LoadState.ERROR)) {
                    // ERROR shows the retry card and hides the spinner, but leaves the balance
                    // group as the layout set it.
                    retryCard.setVisibility(View.VISIBLE);
                    balanceProgress.setVisibility(View.INVISIBLE);

                }
            }
            // STATUS LABEL
            if (domainAccount.statusText != null && statusText != null && domainAccount.planName != null && planText != null) {
                statusText.setText(domainAccount.statusText);
                planText.setText(domainAccount.planName);
                if(statusGroup != null)statusGroup.setVisibility(View.VISIBLE);
            }
        }

        // The retry listener is attached whether or not the account was found in the cache.
        if (retryCard != null) retryCard.setOnClickListener(new RefreshClickListener(this));
        return view;
    }

}
