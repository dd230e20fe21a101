/*
 * Applies one card's details response. It copies the balance, account and routing numbers, plan
 * name, status and a month-start date onto the cached Account and marks the card LOADED. It then
 * refreshes the card's row in the list fragment and, if the open detail shows this card, the
 * detail's balance, status, plan, freeze state and account numbers. Rows are found by using the
 * card number as the list's child fragment tag. A failure, a non-success status or an unparseable
 * body marks the card ERROR and asks the activity to hide its balance loading.
 */
package app.main.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cards.detail.CardDetailFragment;
import app.cards.detail.CardItemFragment;

import api.ApiFactory;
import app.model.account.Account;
import app.response.AccountResponse;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardDetailCallback implements Callback<String> {

    public final HomeController controller;
    /**
     * Number of the card this request was made for; cache lookups and view matching use it rather
     * than the number in the response.
     */
    public final String cardId;

    public CardDetailCallback(HomeController controller, String cardNumber) {
        this.controller = controller;
        this.cardId = cardNumber;
    }

   // Called when the request encounters an error, such as a network timeout
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failure leaves the cached balance fields as they were; only the state changes to
        // ERROR.
        EntityCache.setLoadState(cardId, Account.LoadState.ERROR);
        controller.activity.hideBalanceLoading(cardId);
    }

    // Called when the request completes.
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            AccountResponse parsedCard = ApiFactory.parseJson(response.body(), AccountResponse.class);
            if (parsedCard != null) {
                String number = parsedCard.getAccountNumber();
                String balance = parsedCard.getBalance();
                String routingNumber = parsedCard.getRoutingNumber();
                parsedCard.getPlan().getId();
                String planName = parsedCard.getPlan().getDescription();
                String issuedDate = parsedCard.getOriginalIssuedDate();
                String status = parsedCard.getStatus();

                // Looked up by cardId, so when the cache has no entry the fields are not written,
                // yet setLoadState is still called below.
                Account cachedCard = EntityCache.lookup(cardId);
                if(cachedCard != null){
                    cachedCard.balance = balance;
                    cachedCard.accountNumber = number;
                    cachedCard.routingNumber = routingNumber;
                    cachedCard.planName = planName;

                    Date lastUpdated;
                    // The issued date is read as month/day/four-digit year in the US locale; a new
                    // formatter is made for each response.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    try {
                        Date date = formatter.parse(issuedDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // The day is forced to 1, so an issued date on, say, day 17 becomes day 1
                        // of the same month and year, at midnight as parsed.
                        cal.set(Calendar.DATE, 1);
                        lastUpdated = cal.getTime();
                    } catch (ParseException e) {
                        // When the text doesn't match the pattern, lastUpdated becomes the epoch
                        // instead of staying unset.
                        lastUpdated = new Date(0);
                    }

                    cachedCard.lastUpdated = lastUpdated;
                    cachedCard.statusText = status;
                }

                Account.LoadState loaded = Account.LoadState.LOADED;
                EntityCache.setLoadState(cardId, loaded);

                MainActivity activity = controller.activity;

                // Update the card's entry in the card list
                Fragment listFragment = activity.cardListFragment;
                // The list's children are searched only while the list fragment is attached to the
                // activity.
                if (listFragment.isAdded()) {
                    Fragment cardFragment = listFragment.getChildFragmentManager().findFragmentByTag(cardId);
                    // This is the cardlist package's CardItemFragment, a different class from the
                    // detail's CardItemFragment imported above.
                    if (cardFragment instanceof app.ui.cardlist.CardItemFragment) {
                        app.ui.cardlist.CardItemFragment summaryFragment = (app.ui.cardlist.CardItemFragment) cardFragment;
                        Account summaryCard = EntityCache.lookup(summaryFragment.cardNumber);
                        // The lookup uses the row's own cardNumber, and the row is filled only
                        // when that entry is LOADED.
                        if (summaryCard != null && summaryCard.loadState.equals(loaded)) {
                            ProgressBar progressBar = summaryFragment.progressBar;
                            if (progressBar != null) {
                                // Each view is null-checked on its own, so a row that lacks some
                                // view is partly updated rather than skipped.
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            RelativeLayout contentLayout = summaryFragment.balanceGroup;
                            if (contentLayout != null) {
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                            TextView balanceView = summaryFragment.balanceText;
                            if (balanceView != null) {
                                // The balance view shows the balance behind a dollar sign.
                                balanceView.setText("$".concat(summaryCard.balance));
                            }
                            TextView statusView = summaryFragment.statusText;
                            if (statusView != null) {
                                statusView.setText(summaryCard.statusText);
                            }
                            TextView planView = summaryFragment.planText;
                            if (planView != null) {
                                planView.setText(summaryCard.planName);
                            }
                            LinearLayout detailsLayout = summaryFragment.statusGroup;
                            if (detailsLayout != null) {
                                detailsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Update the open card detail if it shows this card
                CardDetailFragment detailFragment = activity.cardDetailFragment;
                // Runs only when an open detail shows this very card, so a late answer for another
                // card leaves the detail alone.
                if (detailFragment != null && cardId.equals(detailFragment.cardNumber)) {
                    CardDetailFragment currentDetail = activity.cardDetailFragment;
                    currentDetail.updateFreezeState();
                    CardItemFragment itemFragment = currentDetail.cardItemFragment;
                    // This lookup uses the inner item fragment's cardNumber, which the check above
                    // does not compare with cardId.
                    Account detailCard = EntityCache.lookup(itemFragment.cardNumber);
                    if (detailCard != null) {
                        ProgressBar progressBar = itemFragment.balanceProgress;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        RelativeLayout contentLayout = itemFragment.balanceGroup;
                        if (contentLayout != null) {
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                        TextView balanceView = itemFragment.balanceText;
                        if (balanceView != null) {
                            // Same dollar prefix as the list row, so a balance of 12.34 shows as
                            // $12.34.
                            balanceView.setText("$".concat(detailCard.balance));
                        }
                        String cardStatus = detailCard.statusText;
                        if (cardStatus != null) {
                            TextView statusView = itemFragment.statusText;
                            // Status and plan are written and the status group shown only when the
                            // status, the plan name and both text views are all present; otherwise
                            // none of them change.
                            if (statusView != null && detailCard.planName != null && itemFragment.planText != null) {
                                statusView.setText(cardStatus);
                                itemFragment.planText.setText(detailCard.planName);
                                LinearLayout detailsLayout = itemFragment.statusGroup;
                                if (detailsLayout != null) {
                                    detailsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // The account numbers are rebound whether or not the cached entry was found.
                    currentDetail.accountNumbersFragment.bindNumbers();
                }
                return;
            }
        }
        // A non-success status or a null parse is handled the same way as onFailure.
        EntityCache.setLoadState(cardId, Account.LoadState.ERROR);
        controller.activity.hideBalanceLoading(cardId);
    }
}
