/*
 * Runs the main screen, which switches between a list of cards and one card's detail. It fills a
 * time-of-day greeting, a banner and a navigation drawer from HomeController data. onCreate clears
 * EntityCache, enqueues the loads of all cards and of the notification history, and registers a
 * broadcast receiver that onDestroy unregisters. The public update methods each refresh one card
 * in two places: the list item fragment tagged with its card number, and the detail view when that
 * card is open. They read the card's Account from EntityCache. showCardDetail and showCardList
 * swap the two views with paired fade animations and swap the drawer menu; cardDetailFragment and
 * showingCardDetail record which view is current.
 */
package com.selbevan.mobile.pls_android.views.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import app.session.FontCache;
import app.session.SessionManager;
import app.session.EntityCache;
import api.ApiFactory;
import app.model.account.Account;
import app.request.TransactionsRequest;
import app.request.CardNumberRequest;
import app.response.NotificationMessage;
import app.common.ScreenUtils;
import app.ui.base.BaseActivity;
import app.main.callbacks.HomeController;
import app.main.callbacks.AccountDetailsButtonListener;
import app.main.callbacks.OpenAccountDetailsListener;
import app.main.callbacks.OpenDrawerClickListener;
import app.main.callbacks.LogoutDialogListener;
import app.main.callbacks.MainNavigationListener;
import app.main.callbacks.HideViewsAnimationListener;
import app.main.callbacks.ShowViewsAnimationListener;
import app.main.callbacks.AccountsLoadCallback;
import app.main.callbacks.CardDetailCallback;
import app.main.callbacks.CardTransactionsCallback;
import app.main.callbacks.CardsListCallback;
import app.cards.detail.CardItemFragment;
import app.cards.detail.CardDetailFragment;
import app.ui.cardlist.DismissDialogListener;
import app.ui.cardlist.CallPlsDialogListener;

import com.google.android.material.navigation.NavigationView;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

import java.util.ArrayList;

/**
 * Views, fragments and state are public fields, and the presenter and the listeners built here
 * each receive this activity as a reference.
 */
public class MainActivity extends BaseActivity {
    /**
     * Created first in onCreate; every later step reads banner resources, the time of day, the
     * repository or portalApi from it, so it must exist before any view setup.
     */
    public HomeController presenter;

    /**
     * The large greeting and banner belong to the card list view, and the small ones to the card
     * detail view. showCardDetail fades the large set out and the small set in, and showCardList
     * does the reverse.
     */
    public TextView welcomeText;
    public TextView welcomeTextSmall;

    public ImageView mainHeader;
    public ImageView mainHeaderSmall;

    public DrawerLayout drawerLayout;
    public ImageView drawerButton;
    public ScrollView cardListScrollView;
    public ScrollView cardDetailScrollView;
    public NavigationView navigationView;

    public CardListFragment cardListFragment;
    public CardDetailFragment cardDetailFragment;

    /**
     * Starts empty and is replaced whole, not merged, by each broadcast;
     * getParcelableArrayListExtra returns null when the extra is absent.
     */
    public ArrayList<NotificationMessage> notificationHistory = new ArrayList<NotificationMessage>();
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so this swap
            // happens in turn with the UI code.
            notificationHistory = intent.getParcelableArrayListExtra("notification_history_list");
        }
    };

    /**
     * onAddCard's result sets this to true. onBackPressed goes back to the list only when this
     * flag is true and a detail fragment exists. showCardDetail swaps the drawer menu only when
     * the flag is true.
     */
    public boolean showingCardDetail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomeController(this);
        // The banner color resource is resolved once to a color int. It is reused for both
        // greetings, the drawer header label and the drawer button tint.
        int bannerForegroundColorResId = presenter.bannerColorResId();
        int bannerTextColor = ScreenUtils.getColorCompat(this, bannerForegroundColorResId);

        // Main card list contents
        cardListScrollView = findViewById(R.id.card_list_scrollview);
        // Wires up the list fragment only when the layout holds a CardListFragment. Otherwise
        // cardListFragment stays null, and later methods that call isAdded() on it without a check would
        // throw.
        Fragment tempFragment = getSupportFragmentManager().findFragmentById(R.id.card_list_fragment);
        if (tempFragment instanceof CardListFragment) {
            cardListFragment = (CardListFragment)tempFragment;
        }

        // Card detail contents
        cardDetailScrollView = findViewById(R.id.card_detail_scrollview);

        // findViewById returns null for an id the layout lacks, so each optional view is
        // null-checked before use.
        mainHeader = findViewById(R.id.main_header);
        if (mainHeader != null) {
            mainHeader.setImageDrawable(getDrawable(presenter.bannerResId()));
        }

        mainHeaderSmall = findViewById(R.id.main_header_small);
        if (mainHeaderSmall != null) {
            mainHeaderSmall.setImageDrawable(getDrawable(presenter.bannerResId()));
        }

        welcomeText = findViewById(R.id.welcome_text_view);
        if (welcomeText != null) {
            welcomeText.setTextColor(bannerTextColor);
        }

        welcomeTextSmall = findViewById(R.id.welcome_text_view_small);
        if (welcomeTextSmall != null) {
            welcomeTextSmall.setTextColor(bannerTextColor);
        }

        // First word of the user's name
        String fullName = SessionManager.fullName();
        String displayName;
        String[] nameParts;
        // The split runs inside the condition, so nameParts is assigned only for a non-empty name.
        // "Ann Marie Lee" gives "Ann". " Ann" gives an empty first part, so the greeting has no
        // name. A name of only spaces splits to an empty array, and the length check sends it to
        // the empty branch.
        if (fullName != null && !fullName.isEmpty() && (nameParts = fullName.split(" ")).length > 0) {
            displayName = nameParts[0];
        } else {
            displayName = "";
        }

        String welcomeFormat = "";
        // The greeting is chosen by the enum's ordinal, so the declared order of the time-of-day
        // constants matters: 0 is morning, 1 afternoon, 2 evening and 3 night. Any other ordinal
        // leaves welcomeFormat empty, and the formatted greeting is then an empty string.
        int timeOfDayIndex = presenter.timeOfDay.ordinal();
        if (timeOfDayIndex == 0) {
            welcomeFormat = presenter.activity.getString(R.string.main_welcome_morning);
        } else if (timeOfDayIndex == 1) {
            welcomeFormat = presenter.activity.getString(R.string.main_welcome_afternoon);
        } else if (timeOfDayIndex == 2) {
            welcomeFormat = presenter.activity.getString(R.string.main_welcome_evening);
        } else if (timeOfDayIndex == 3) {
            welcomeFormat = presenter.activity.getString(R.string.main_welcome_night);
        }

        // The same formatted text goes to both the large and the small greeting, so switching
        // views never changes the wording.
        String welcomeMessage = String.format(welcomeFormat, displayName);
        welcomeText.setText(welcomeMessage);
        welcomeTextSmall.setText(welcomeMessage);

        drawerLayout = findViewById(R.id.drawer);
        if (drawerLayout != null) {
            // Zero elevation removes the drawer's shadow, and DrawerLayout's status bar background
            // is set to the transparent color resource.
            drawerLayout.setDrawerElevation(0);
            drawerLayout.setStatusBarBackgroundColor(ScreenUtils.getColorCompat(this, R.color.transparent));
        }

        navigationView = findViewById(R.id.main_navigation_view);
        if (navigationView != null) {
            // Index 0 is the header declared in the layout; inflateNavigationHeader later removes
            // it and adds a header from another layout.
            View headerView = navigationView.getHeaderView(0);

            if (headerView != null) {
                TextView headerText = headerView.findViewById(R.id.drawer_header_label);
                if (headerText != null) {
                    headerText.setText(SessionManager.fullName());
                    headerText.setTextColor(bannerTextColor);
                }

                ImageView headerBackgroundImage = headerView.findViewById(R.id.drawer_header_background_image);
                if (headerBackgroundImage != null) {
                    headerBackgroundImage.setImageDrawable(getDrawable(presenter.bannerResId()));
                }

                CardView headerButton = headerView.findViewById(R.id.drawer_header_account_button);
                if (headerButton != null) {
                    // This layout header opens account details through OpenAccountDetailsListener.
                    // Headers built by inflateNavigationHeader use AccountDetailsButtonListener
                    // instead.
                    headerButton.setOnClickListener(new OpenAccountDetailsListener(this));
                }
            }
            navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));

            TextView buildTextView = navigationView.findViewById(R.id.main_navigation_build_number);
            if (buildTextView != null) {
                buildTextView.setText(String.format(getString(R.string.main_menu_version), "2.5.1"));
            }

            // The fingerprint item is shown only when ApiFactory reports biometrics available.
            // showCardList and showCardDetail repeat this check after each inflateMenu, because
            // inflating brings back the item's declared visibility.
            navigationView.getMenu().findItem(R.id.menu_main_fingerprint).setVisible(ApiFactory.isBiometricAvailable(this));
        }

        drawerButton = findViewById(R.id.drawer_button);
        if (drawerButton != null) {
            drawerButton.setOnClickListener(new OpenDrawerClickListener(this));
            drawerButton.setColorFilter(bannerTextColor);
        }

        // Cleared before the fetches below are enqueued, so lookups made in the methods here
        // return null for a card until an Account for it is put back.
        EntityCache.clearCache();

        // Fetch accounts
        presenter.repository.getAllCards().enqueue(new AccountsLoadCallback(presenter));
        // Fetch the notification history
        presenter.portalApi.getNotificationHistory().enqueue(new CardsListCallback(presenter));

        // The receiver is not exported, so it only gets this app's own broadcasts. It must stay
        // paired with the unregister call in onDestroy.
        // (ContextCompat.registerReceiver with RECEIVER_NOT_EXPORTED, which this androidx.core
        // version lacks; before Android 13 a receiver registered at run time takes no flags.)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver,
                    new IntentFilter("notification_history_intent_filter"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, new IntentFilter("notification_history_intent_filter"));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(notificationReceiver);
    }

    @Override public void onBackPressed() {
        // While loading, back presses are swallowed, so neither the drawer nor the logout prompt
        // reacts.
        if (loading) { return; }
        // Back is handled in order of priority: close an open drawer, else leave card detail for
        // the list, else ask whether to log out.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (showingCardDetail && cardDetailFragment != null) {
                showCardList();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
                builder.setMessage(R.string.log_out_alert_dialog_message);
                builder.setPositiveButton(R.string.log_out_alert_dialog_positive_action_title, new LogoutDialogListener(this));
                // A null listener makes the cancel button just dismiss the dialog.
                builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);

                AlertDialog dialog = builder.create();
                dialog.show();
                // AlertDialog creates its buttons only when shown, so the cancel button is
                // recolored after show().
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ScreenUtils.getColorCompat(this, R.color.slate_gray));
            }
        }
    }

    public void loadCardTransactions(String cardNumber) {
        // Only enqueues the request and returns at once. The two numeric arguments, 0 and 50, go
        // in as strings. The callback gets the card number to tie the result to this card.
        presenter.repository.getAllTransactions(new TransactionsRequest(cardNumber, Integer.toString(0), Integer.toString(50)))
                .enqueue(new CardTransactionsCallback(presenter, cardNumber));
    }

    public void fetchCardDetails(String cardNumber) {
        // Like loadCardTransactions, this returns before any result; the response goes to
        // CardDetailCallback along with the card number.
        presenter.repository.inquireAccount(new CardNumberRequest(cardNumber))
                .enqueue(new CardDetailCallback(presenter, cardNumber));
    }

    public void showFreezeToggleError(String cardNumber, boolean freezing) {
        // Ends the activity-wide loading indicator first. Then updateFrozenStatus sets the card's
        // displayed status back from its cached Account, and finally an error naming the card is
        // shown. The freezing flag picks the freeze or the unfreeze message.
        hideLoading();

        updateFrozenStatus(cardNumber);

        showError(
            freezing ?
                String.format(getString(R.string.card_detail_freeze_error_message), cardNumber) :
                String.format(getString(R.string.card_detail_unfreeze_error_message), cardNumber)
        );
    }

    public void showCardListError() {
        CardListFragment fragment = cardListFragment;
        // Does nothing unless the list fragment and its error group both exist; otherwise the
        // failure goes unreported here.
        if (fragment != null && fragment.errorGroup != null) {
            fragment.hideLoading();
            fragment.errorGroup.setVisibility(View.VISIBLE);

            // Offer to call support after repeated failures
            if (++fragment.errorCount > 3) {
                // errorCount is incremented on each call before the test. Starting from zero,
                // calls one to three only reveal the inline error group, and the fourth and each
                // later call also build this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                builder.setTitle(null);
                String message = fragment.getString(R.string.card_list_error_getting_cards_dialog);
                builder.setMessage(message);
                builder.setNegativeButton(fragment.getString(R.string.alert_dialog_ok_action_title), DismissDialogListener.INSTANCE);
                // The positive button hands the list fragment to CallPlsDialogListener. The
                // negative one uses the shared DismissDialogListener instance.
                builder.setPositiveButton(fragment.getString(R.string.forgot_username_error_call), new CallPlsDialogListener(fragment));

                Dialog dialog = builder.create();
                // Shows the dialog only while the fragment passes isAdded(). Otherwise the dialog is
                // built but never shown.
                if (fragment.isAdded()) {
                    dialog.show();
                }
            }
        }
    }

    public void showTransactionsError(String cardNumber) {
        // Only the open detail view shows transaction errors, and only when its card number
        // matches; otherwise the call does nothing.
        if (cardDetailFragment != null && cardNumber.equals(cardDetailFragment.cardNumber)) {
            if (cardDetailFragment.transactionsFragment != null) {
                cardDetailFragment.transactionsFragment.showError();
            }
        }
    }

    /**
     * Ends balance loading for one card in both views. The list item hides its spinner, shows its
     * balance group and sets the unavailable text. The matching detail item instead hides its
     * balance spinner and reveals its retry card.
     */
    public void hideBalanceLoading(String cardNumber) {
        Fragment listFragment = cardListFragment;
        if (listFragment.isAdded()) {
            // List items are child fragments of the list, tagged with their card number, so this
            // lookup finds the item for this card or returns null.
            Fragment cardView = listFragment.getChildFragmentManager().findFragmentByTag(cardNumber);
            // Two CardItemFragment classes are used. The list's comes from app.ui.cardlist and the
            // detail's from app.cards.detail, and they name the same kinds of widgets differently,
            // such as progressBar and balanceProgress.
            if (cardView instanceof app.ui.cardlist.CardItemFragment) {
                app.ui.cardlist.CardItemFragment cardItem = (app.ui.cardlist.CardItemFragment) cardView;
                ProgressBar loadingProgressBar = cardItem.progressBar;
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                }
                RelativeLayout errorLayout = cardItem.balanceGroup;
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                // Sets the text only when the item's getContext() is non-null, because getString reads resources
                // through the item.
                if (cardItem.balanceText != null && cardItem.getContext() != null) {
                    cardItem.balanceText.setText(cardItem.getString(R.string.card_list_balance_unavailable));
                }
            }
        }

        if (cardDetailFragment != null && cardNumber.equals(cardDetailFragment.cardNumber)) {
            CardItemFragment cardItem = cardDetailFragment.cardItemFragment;
            ProgressBar loadingProgressBar = cardItem.balanceProgress;
            if (loadingProgressBar != null) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
            }
            FrameLayout errorLayout = cardItem.retryCard;
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same two-target pattern as hideBalanceLoading. The list item and the matching detail item
     * each get the cached account's nickname and lose their name spinner, and only when both the
     * spinner and the name text exist.
     */
    public final void showNickname(String cardNumber) {
        Fragment listFragment = cardListFragment;
        if (listFragment.isAdded()) {
            Fragment cardView = listFragment.getChildFragmentManager().findFragmentByTag(cardNumber);
            if (cardView instanceof app.ui.cardlist.CardItemFragment) {
                app.ui.cardlist.CardItemFragment cardItem = (app.ui.cardlist.CardItemFragment) cardView;
                // The nickname is read from EntityCache by card number. When no account is cached,
                // the spinner keeps running.
                Account account = EntityCache.lookup(cardItem.cardNumber);
                if (account != null) {
                    ProgressBar nameProgressBar = cardItem.nameProgressBar;
                    if (nameProgressBar != null && cardItem.nameText != null) {
                        nameProgressBar.setVisibility(View.GONE);
                        cardItem.nameText.setText(account.nickname);
                    }
                }
            }
        }

        // If no Account is cached for the open card, the detail view keeps its spinner running and
        // its edit icon unchanged.
        if (cardDetailFragment != null && cardNumber.equals(cardDetailFragment.cardNumber)) {
            CardItemFragment cardItem = cardDetailFragment.cardItemFragment;
            Account account = EntityCache.lookup(cardItem.cardNumber);
            if (account != null) {
                ProgressBar nameProgressBar = cardItem.nameProgress;
                if (nameProgressBar != null && cardItem.nameText != null) {
                    nameProgressBar.setVisibility(View.GONE);
                    // In the detail view the edit icon must also be made visible again. In the
                    // list, only the spinner and the text change.
                    cardItem.editIcon.setVisibility(View.VISIBLE);
                    cardItem.nameText.setText(account.nickname);
                }
            }
        }
    }

    public final void showCardList() {
        // Setting cardDetailFragment to null marks that no detail is open. onBackPressed,
        // onActivityResult and the card update methods all test it before touching the detail
        // view.
        cardDetailFragment.onDestroy();
        cardDetailFragment = null;

        // The drawer goes back to the main menu; clearing first keeps the items of the detail menu
        // from staying next to the main items.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.main_menu);
        navigationView.getMenu().findItem(R.id.menu_main_fingerprint).setVisible(ApiFactory.isBiometricAvailable(this));

        // The list's greeting, banner and scroll view fade in with one shared animation. Its end
        // listener marks them visible and swaps the drawer header to the large layout.
        Animation showWelcomeMessageAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        showWelcomeMessageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) { }

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                welcomeText.setVisibility(View.VISIBLE);
                mainHeader.setVisibility(View.VISIBLE);
                cardListScrollView.setVisibility(View.VISIBLE);
                inflateNavigationHeader(MainActivity.this, R.layout.view_navigation_header_large);
            }
        });
        welcomeText.startAnimation(showWelcomeMessageAnimation);
        mainHeader.startAnimation(showWelcomeMessageAnimation);
        cardListScrollView.startAnimation(showWelcomeMessageAnimation);

        // At the same time the detail set fades out. When it ends, the set is made invisible and
        // the detail scroll view goes back to the top, so the next detail starts at its beginning.
        Animation hideWelcomeMessageAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        hideWelcomeMessageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) { }

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                welcomeTextSmall.setVisibility(View.INVISIBLE);
                mainHeaderSmall.setVisibility(View.INVISIBLE);
                cardDetailScrollView.setVisibility(View.INVISIBLE);
                cardDetailScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        welcomeTextSmall.startAnimation(hideWelcomeMessageAnimation);
        cardDetailScrollView.startAnimation(hideWelcomeMessageAnimation);
        mainHeaderSmall.startAnimation(hideWelcomeMessageAnimation);
    }

    /**
     * Static and given the activity explicitly. It removes every current header before adding the
     * new one, so after a successful inflate the drawer holds only the new header.
     */
    public static void inflateNavigationHeader(MainActivity activity, int headerViewLayoutId) {
        NavigationView headerContainer = activity.navigationView;
        if (headerContainer != null) {
            // Removes the header at index 0 until none remain, since each removal moves the next
            // header to index 0.
            while (headerContainer.getHeaderCount() > 0) {
                headerContainer.removeHeaderView(headerContainer.getHeaderView(0));
            }

            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            // The drawer is passed only for layout params; false leaves the view unattached,
            // because addHeaderView attaches it.
            View headerView = inflater.inflate(headerViewLayoutId, activity.drawerLayout, false);

            if (headerView != null) {
                TextView headerText = headerView.findViewById(R.id.drawer_header_label);
                headerText.setText(SessionManager.fullName());
                // Unlike the header set up in onCreate, this label also gets the body font from
                // FontCache.
                headerText.setTypeface(FontCache.instance.bodyFont);
                headerText.setTextColor(ScreenUtils.getColorCompat(
                    activity,
                    activity.presenter.bannerColorResId()
                ));

                ImageView headerBackgroundImage = headerView.findViewById(R.id.drawer_header_background_image);
                if (headerBackgroundImage != null) {
                    headerBackgroundImage.setImageDrawable(
                        activity.getDrawable(activity.presenter.bannerResId())
                    );
                }

                CardView headerButton = headerView.findViewById(R.id.drawer_header_account_button);
                if (headerButton != null) { headerButton.setOnClickListener(new AccountDetailsButtonListener(activity)); }

                headerContainer.addHeaderView(headerView);
            }
        }
    }

    /**
     * Refreshes a card's status text from its cached Account in the list item. When that card is
     * open in detail, it also updates the detail view's status and freeze control.
     */
    public void updateFrozenStatus(String cardNumber) {
        Fragment listFragment = cardListFragment;
        if (listFragment.isAdded()) {
            Fragment viewHolder = listFragment.getChildFragmentManager().findFragmentByTag(cardNumber);
            if (viewHolder instanceof app.ui.cardlist.CardItemFragment) {
                app.ui.cardlist.CardItemFragment cardItem = (app.ui.cardlist.CardItemFragment) viewHolder;
                Account account = EntityCache.lookup(cardItem.cardNumber);
                if (account != null && cardItem.statusText != null) {
                    cardItem.statusText.setText(account.statusText);
                }
            }
        }
        if (cardDetailFragment != null && cardNumber.equals(cardDetailFragment.cardNumber)) {
            Account account = EntityCache.lookup(cardDetailFragment.cardNumber);
            // The cached account, the freeze icon, the detail's card item and the status text must
            // all be present. If any is missing, nothing in the detail view changes.
            if (account != null && cardDetailFragment.freezeIcon != null && cardDetailFragment.cardItemFragment != null && account.statusText != null) {
                if (cardDetailFragment.cardItemFragment.statusText != null) {
                    cardDetailFragment.cardItemFragment.statusText.setText(account.statusText);
                }

                // Only the exact, case-sensitive status text "Frozen" counts as frozen: it sets
                // cardFrozen and shows the unlock icon with the unfreeze label. Any other text,
                // such as "frozen" or "Active", sets cardFrozen false and shows the lock icon with
                // the freeze label.
                if (account.statusText.equals("Frozen")) {
                    cardDetailFragment.cardFrozen = true;
                    cardDetailFragment.freezeIcon.setImageDrawable(cardDetailFragment.activity.getDrawable(R.drawable.ic_unlock));
                    cardDetailFragment.freezeLabel.setText(R.string.card_detail_unfreeze);
                } else {
                    cardDetailFragment.cardFrozen = false;
                    cardDetailFragment.freezeIcon.setImageDrawable(cardDetailFragment.activity.getDrawable(R.drawable.ic_lock));
                    cardDetailFragment.freezeLabel.setText(R.string.card_detail_freeze);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9 with RESULT_OK and a non-null intent is handled below; every other
        // result reaches only the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // Result of adding a card
        if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
            // Force drawer to close
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            // Everything after closing the drawer needs the list fragment. Without it, the added
            // card is neither fetched nor shown.
            if (cardListFragment != null) {
                // If card detail is visible then hide it and show the card list instead
                if (cardDetailFragment != null) {
                    showCardList();
                }

                // The added card's number comes back in the add_card_number extra. It is used only
                // if an Account for that number is already in EntityCache.
                String addedCardNumber = data.getStringExtra("add_card_number");
                if (addedCardNumber != null) {
                    Account addedCard = EntityCache.lookup(addedCardNumber);
                    if (addedCard != null) {
                        // The cached account is marked LOADING before fetchCardDetails enqueues
                        // the inquiry for it and before the list opens the card.
                        addedCard.loadState = Account.LoadState.LOADING;

                        fetchCardDetails(addedCardNumber);
                        if (cardListFragment != null) {
                            cardListFragment.openCard(addedCardNumber);
                        }

                        // With only one card, show its detail directly
                        if (EntityCache.cacheSize() == 1) {
                            showCardDetail(addedCardNumber);
                        } else {
                            // With more than one cached card, no detail is opened here: the flag
                            // is set and the list fragment redraws its cards instead.
                            showingCardDetail = true;
                            // The new card is already last in the order
                            cardListFragment.showCardList();
                        }
                    }
                }
            }
        }
    }

    public void showCardDetail(String cardNumber) {
        // The detail takes the list's place, so the list's loading indicator ends (a single card
        // opens here without the list ever showing).
        cardListFragment.hideLoading();
        // Views left from an earlier detail are removed before the new fragment goes into the same
        // container through replace.
        cardDetailScrollView.removeAllViews();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle args = new Bundle();
        // A new fragment is made on each call and gets its card number through the card_number
        // argument. From here on, the update methods compare incoming card numbers against it.
        cardDetailFragment = new CardDetailFragment();
        args.putString("card_number", cardNumber);
        cardDetailFragment.setArguments(args);

        transaction.replace(R.id.card_detail_scrollview, cardDetailFragment);
        // commit() is asynchronous, so the fragment's views appear only after the transaction
        // runs, not when this line returns.
        transaction.commit();

        // The drawer switches to the detail menu only when showingCardDetail is already true;
        // otherwise the current menu stays.
        if (showingCardDetail) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.card_detail_menu);
            navigationView.getMenu().findItem(R.id.menu_main_fingerprint).setVisible(ApiFactory.isBiometricAvailable(this));
        }

        // Mirrors showCardList. The list's greeting, banner and scroll view fade out under
        // HideViewsAnimationListener, while the detail's small greeting, scroll view and small
        // banner fade in under ShowViewsAnimationListener.
        Animation showCardDetailAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        showCardDetailAnimation.setAnimationListener(new HideViewsAnimationListener(this));
        welcomeText.startAnimation(showCardDetailAnimation);
        mainHeader.startAnimation(showCardDetailAnimation);
        cardListScrollView.startAnimation(showCardDetailAnimation);

        Animation hideCardDetailAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        hideCardDetailAnimation.setAnimationListener(new ShowViewsAnimationListener(this));

        welcomeTextSmall.startAnimation(hideCardDetailAnimation);
        cardDetailScrollView.startAnimation(hideCardDetailAnimation);
        mainHeaderSmall.startAnimation(hideCardDetailAnimation);
    }
}
