/*
 * Shows one card's account and routing numbers in a collapsible panel, reading them from the
 * EntityCache entry for the card number passed in the "card_number" argument. onCreateView reads
 * that argument, builds the AccountNumbersHolder, tints the expand and collapse arrows with the
 * card's color, and finds the views. It then attaches a listener object, each given this fragment,
 * to the header, both checkboxes and the four buttons, and finally calls bindNumbers. The public
 * fields hold the views and the checkbox and collapsed flags so those listener objects can reach
 * them. notifyParentRetry forwards to the retry dialog of a parent CardDetailFragment.
 */
package app.cards.detail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

import api.ApiFactory;
import app.common.ScreenUtils;
import app.model.account.Account;
import app.session.EntityCache;
import app.session.FontCache;

/**
 * Displays account and routing numbers, and tools for managing those values.
 */
public class AccountNumbersFragment extends Fragment {

    /**
     * Key for every EntityCache lookup here; set from the "card_number" argument in onCreateView
     * and left null when the fragment has no arguments.
     */
    public String cardNumber;

    // COMPONENTS
    public AccountNumbersHolder holder;
    /**
     * Captured in onCreateView; when it is null the arrow icons are never loaded or tinted.
     */
    public Activity activity;
    /**
     * Arrow drawables are loaded and tinted in onCreateView; the header starts with expandIcon,
     * matching collapsed = true.
     */
    public Drawable collapseIcon;
    public Drawable expandIcon;
    /**
     * Starting state is account number selected, routing number not, panel collapsed; onCreateView
     * does not read these back from the checkbox widgets.
     */
    public boolean accountChecked = true,
            routingChecked = false,
            collapsed = true; // checkbox selection states, and the collapsed flag

    // VIEWS

    public ConstraintLayout headerLayout,
            accountNumberContent,
            directDepositButton,
            alertPreferencesButton;
    public ImageView headerArrow;
    public TextView accountNumberText,
            routingNumberText;
    public CheckBox accountCheckbox,
            routingCheckbox;
    public MaterialButton copyButton,
            shareButton;

    // METHODS

    /** Display account and routing numbers on this card, retrieved from account domain model */
    public void bindNumbers() {
        // A null lookup leaves both text views as inflated. Each number is set only when both its
        // view and its value exist, so a missing routing number does not stop the account number
        // from showing.
        Account account = EntityCache.lookup(cardNumber);
        if (account != null) {
            if (accountNumberText != null && account.accountNumber != null) accountNumberText.setText(account.accountNumber);
            if (routingNumberText != null && account.routingNumber != null) {
                routingNumberText.setText(account.routingNumber);
            }
        }
    }

    // EVENT LISTENERS

    /** Shows the retry dialog of the parent {@link CardDetailFragment}, when hosted in one */
    public final void notifyParentRetry() {
        // getParentFragment is null when the fragment sits directly in an activity; instanceof is
        // false for null, so no dialog is shown then.
        Fragment parent = getParentFragment();
        if (parent instanceof CardDetailFragment) {
            CardDetailFragment cardDetailFragment = (CardDetailFragment) parent;
            cardDetailFragment.showRetryDialog();
        }
    }

    // ANDROID LIFECYCLE

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_account_numbers, container, false);
        activity = getActivity();
        // Stays 0 when there are no arguments or no cached account, so the arrows then get the
        // color for sort order 0.
        int sortOrder = 0;
        Bundle args = getArguments(); if (args != null) {
            this.cardNumber = args.getString("card_number");
            // The holder is created only when arguments exist; otherwise it stays null.
            this.holder = new AccountNumbersHolder(this, cardNumber);
            Account account = EntityCache.lookup(this.cardNumber);
            if (account != null) sortOrder = account.sortOrder;
        }
        if (activity != null) {
            collapseIcon = activity.getDrawable(R.drawable.ic_collapse);
            expandIcon = activity.getDrawable(R.drawable.ic_expand);
            // Both icons get the same color: ApiFactory.getCardColorRes maps the sort order to a
            // color resource, which ScreenUtils resolves to a color int.
            collapseIcon.setTint(ScreenUtils.getColorCompat(activity, ApiFactory.getCardColorRes(sortOrder)));
            expandIcon.setTint(ScreenUtils.getColorCompat(activity, ApiFactory.getCardColorRes(sortOrder)));
        }
        headerLayout = view.findViewById(R.id.card_detail_account_number_header);
        if (headerLayout != null) {
            headerArrow = headerLayout.findViewById(R.id.card_detail_account_number_arrow);
            headerArrow.setImageDrawable(expandIcon);
            headerLayout.setOnClickListener(new ToggleDetailsListener(this));
        }
        accountNumberContent = view.findViewById(R.id.card_detail_account_number_content);
        accountNumberText = view.findViewById(R.id.card_detail_account_number);
        routingNumberText = view.findViewById(R.id.card_detail_routing_number);
        accountCheckbox = view.findViewById(R.id.card_detail_account_checkbox);
        if (accountCheckbox != null) accountCheckbox.setOnCheckedChangeListener(new AccountCheckedListener(this));
        routingCheckbox = view.findViewById(R.id.card_detail_routing_checkbox);
        if (routingCheckbox != null) routingCheckbox.setOnCheckedChangeListener(new RoutingCheckedListener(this));
        copyButton = view.findViewById(R.id.card_detail_account_copy_button);
        if (copyButton != null) {
            copyButton.setTypeface(FontCache.instance.titleFont);
            copyButton.setOnClickListener(new CopyAccountInfoListener(this));
        }
        shareButton = view.findViewById(R.id.card_detail_account_share_button);
        if (shareButton != null) {
            shareButton.setTypeface(FontCache.instance.titleFont);
            shareButton.setOnClickListener(new ShareAccountInfoListener(this));
        }
        directDepositButton = view.findViewById(R.id.card_detail_direct_deposit_form_button);
        if (directDepositButton != null) directDepositButton.setOnClickListener(new DirectDepositClickListener(this));
        alertPreferencesButton = view.findViewById(R.id.card_detail_alert_preferences_button);
        if (alertPreferencesButton != null) alertPreferencesButton.setOnClickListener(new CardAlertsClickListener(this));
        // Runs after the text views are found, so the numbers are in place on first display.
        bindNumbers();
        return view;
    }
}
