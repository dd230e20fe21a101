/*
 * Robolectric tests of the card detail reached from the home screen after sign-in, against the
 * AppHarness backend. The static helpers are shared with DrawerTest: home signs in and waits for
 * every cached card to load, open taps a list item and waits for its detail, and serverCard and
 * shows read the server's JSON and the view tree. The tests change the server's "cards" data
 * directly to set up failures and restricted cards, and a JUnit rule built with
 * AppHarness.keeping("cards") wraps every test. The backend is started inside home, because the
 * class has no @Before.
 */
package com.selbevan.mobile.pls_android.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import app.cards.detail.AccountNumbersFragment;
import app.cards.detail.CardItemFragment;
import app.model.account.Account;
import app.session.EntityCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The card detail from the home screen after sign-in: what it shows, freeze, remove, nickname, account numbers. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    /**
     * Card numbers from the server data, also used as fragment tags and entity-cache keys.
     */
    static final String GROCERIES = "5300123456789011", TRAVEL = "5300123456789029", SPARE = "5300123456789037";
    @Rule
    public final TestRule seed = AppHarness.keeping("cards");

    /** Signs in and waits until the home screen has loaded every card's detail. */
    static MainActivity home(String username, String password) throws Exception {
        // The backend is started here rather than in @Before, so DrawerTest gets it too when it
        // calls home.
        AppHarness.startBackend();
        MainActivity main = AppHarness.signIn(username, password);
        // The cache is first waited on until it is non-empty; the loop then waits for each entry
        // present at that moment to reach LOADED.
        assertTrue(AppHarness.waitUntil(() -> !EntityCache.instance.entries.isEmpty()));
        for (Account card : EntityCache.instance.entries.values()) {
            assertTrue(card.cardNumber, AppHarness.waitUntil(() -> card.loadState == Account.LoadState.LOADED));
        }
        return main;
    }

    /** Taps the card in the list and waits for its detail. */
    static CardItemFragment open(MainActivity main, String number) throws Exception {
        listItem(main, number).getView().performClick();
        // The detail counts as open only once its fragment exists, the account-numbers view is
        // created, and the detail scroll view is visible.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && main.cardDetailFragment.accountNumbersFragment.getView() != null
                && main.cardDetailScrollView.getVisibility() == View.VISIBLE));
        return main.cardDetailFragment.cardItemFragment;
    }

    /**
     * Written with its full name, because the list item's class has the same simple name as the
     * imported detail CardItemFragment.
     */
    static app.ui.cardlist.CardItemFragment listItem(MainActivity main, String number) {
        return (app.ui.cardlist.CardItemFragment) main.cardListFragment.getChildFragmentManager().findFragmentByTag(number);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Scans the server's cards array for a matching card_number and returns null when none
     * matches, as happens after a removal.
     */
    static JsonObject serverCard(String number) {
        for (JsonElement card : AppHarness.server.data.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("card_number").getAsString().equals(number)) return card.getAsJsonObject();
        }
        return null;
    }

    /**
     * Searches depth-first for a TextView that is shown and whose text equals the given text
     * exactly; hidden views never match.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aTappedCardShowsItsDetailAndFreezesAndUnfreezes() throws Exception {
        MainActivity main = home("jdoe", "Spring#2026");
        assertTrue(main.cardListScrollView.isShown());
        CardItemFragment item = open(main, GROCERIES);
        assertEquals("$1520.75", item.balanceText.getText().toString());
        assertEquals("Active", item.statusText.getText().toString());
        assertEquals("Pay-as-you-go", item.planText.getText().toString());
        assertEquals("Groceries", item.nameText.getText().toString());

        main.cardDetailFragment.freezeCard.performClick();
        // The freeze tap opens a confirmation dialog, and its positive button sends the request.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> "Frozen".equals(item.statusText.getText().toString())));
        // The list item and the server's card both change along with the detail.
        assertEquals("Frozen", listItem(main, GROCERIES).statusText.getText().toString());
        assertEquals("Frozen", serverCard(GROCERIES).get("status").getAsString());
        assertEquals(main.getString(R.string.card_detail_unfreeze), main.cardDetailFragment.freezeLabel.getText().toString());

        // Closed on the server meanwhile: the unfreeze fails, the switch stays on Frozen and the error shows.
        serverCard(GROCERIES).addProperty("status", "Closed");
        // The server now holds Closed while the app still shows Frozen, so the unfreeze request
        // fails.
        main.cardDetailFragment.freezeCard.performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No text changes on failure, so the test waits for loading to clear instead.
        assertTrue(AppHarness.waitUntil(() -> !main.loading));
        assertEquals("Frozen", item.statusText.getText().toString());
        assertTrue(main.cardDetailFragment.cardFrozen);

        // Setting the card back to Frozen lets the next unfreeze succeed.
        serverCard(GROCERIES).addProperty("status", "Frozen");
        main.cardDetailFragment.freezeCard.performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> "Active".equals(listItem(main, GROCERIES).statusText.getText().toString())));
        assertEquals("Active", item.statusText.getText().toString());
        assertEquals(main.getString(R.string.card_detail_freeze), main.cardDetailFragment.freezeLabel.getText().toString());
    }

    @Test
    public void aSingleCardOpensByItselfAndARestrictedCardCantBeFrozen() throws Exception {
        // Set before sign-in, so msmith's only card loads as Restricted.
        serverCard("5300123456789045").addProperty("status", "Restricted");
        MainActivity main = home("msmith", "Autumn#2026");
        // With just one card, its detail opens without a tap.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && main.cardDetailFragment.getView() != null));
        assertEquals("5300123456789045", main.cardDetailFragment.cardNumber);

        main.cardDetailFragment.freezeCard.performClick();
        // The restriction message shows, and the server's status stays unchanged.
        assertEquals(main.getString(R.string.card_detail_freeze_restriction_message), AppHarness.latestDialogMessage());
        assertEquals("Restricted", serverCard("5300123456789045").get("status").getAsString());
    }

    @Test
    public void removedCardsLeaveTheListUntilItIsEmpty() throws Exception {
        MainActivity main = home("jdoe", "Spring#2026");
        open(main, SPARE);
        // The spare card's transaction list is empty, which the detail shows with its empty-state
        // text.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment.transactionsFragment.emptyStateText.isShown()));
        remove(main, main.cardDetailFragment.cardItemFragment);
        // Removing the open card clears the detail fragment, the list item, the cache entry and
        // the server's card.
        assertNull(main.cardDetailFragment);
        assertNull(listItem(main, SPARE));
        assertFalse(EntityCache.instance.entries.containsKey(SPARE));
        assertNull(serverCard(SPARE));
        assertTrue(shows(main.getWindow().getDecorView(), String.format(main.getString(R.string.card_detail_remove_card_success), SPARE)));

        // One card left: its detail opens by itself.
        remove(main, open(main, TRAVEL));
        // After TRAVEL is removed only GROCERIES is left, and its detail opens on its own.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && GROCERIES.equals(main.cardDetailFragment.cardNumber)));

        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment.getView() != null));
        remove(main, main.cardDetailFragment.cardItemFragment);
        assertTrue(AppHarness.waitUntil(() -> main.cardListFragment.emptyGroup.isShown()));
        // With the last card removed, the list's empty group shows and the cache is empty.
        assertEquals(0, EntityCache.cacheSize());
    }

    @Test
    public void aNewNicknameShowsInTheDetailAndTheList() throws Exception {
        MainActivity main = home("jdoe", "Spring#2026");
        CardItemFragment item = open(main, TRAVEL);
        // Tapping the name opens the nickname dialog, prefilled with the current name.
        item.nameGroup.performClick();
        AlertDialog nickname = dialog();
        assertTrue(AppHarness.waitUntil(nickname::isShowing)); // its show listener sets the save button
        FormTextField field = nickname.findViewById(R.id.input);
        assertEquals("Travel", field.getText());

        // The card number is refused: the field shows why and the dialog stays open.
        field.setText(TRAVEL);
        // A nickname equal to the card number is refused.
        nickname.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.card_management_nickname_error_same_number), String.valueOf(field.editTextLayout.getError()));
        assertTrue(nickname.isShowing());

        field.setText("Trips");
        nickname.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A valid name closes the dialog before the request completes; the detail, the list and
        // the server then change to the new name.
        assertFalse(nickname.isShowing());
        assertTrue(AppHarness.waitUntil(() -> "Trips".equals(item.nameText.getText().toString())));
        assertEquals("Trips", listItem(main, TRAVEL).nameText.getText().toString());
        assertEquals("Trips", serverCard(TRAVEL).get("card_name").getAsString());
        assertEquals(View.VISIBLE, item.editIcon.getVisibility());
    }

    @Test
    public void theAccountNumbersAreCopiedAndShared() throws Exception {
        MainActivity main = home("jdoe", "Spring#2026");
        open(main, GROCERIES);
        AccountNumbersFragment numbers = main.cardDetailFragment.accountNumbersFragment;
        // Each header tap toggles the account-number section; the first one opens it.
        numbers.headerLayout.performClick();
        assertTrue(numbers.accountNumberContent.isShown());
        assertEquals("40118800231", numbers.accountNumberText.getText().toString());

        // Account starts ticked and routing unticked, so this tap leaves nothing ticked and both
        // buttons turn off.
        numbers.accountCheckbox.performClick();
        assertFalse(numbers.copyButton.isEnabled() || numbers.shareButton.isEnabled());
        numbers.routingCheckbox.performClick();
        assertTrue(numbers.copyButton.isEnabled() && numbers.shareButton.isEnabled());
        numbers.copyButton.performClick();
        // With only routing ticked, the clipboard gets the routing number alone.
        assertEquals("071000013", main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppHarness.waitUntil(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.card_management_copy_notification_routing))));

        numbers.accountCheckbox.performClick();
        numbers.shareButton.performClick();
        // Share starts a chooser that wraps the send intent holding the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("40118800231") && text.contains("071000013"));
        // A second header tap collapses the section again.
        numbers.headerLayout.performClick();
        assertFalse(numbers.accountNumberContent.isShown());

        // Its details failed to load: a tap offers the retry dialog, whose retry loads them.
        EntityCache.lookup(GROCERIES).loadState = Account.LoadState.ERROR;
        // While the card's load state is ERROR, the header tap offers a retry instead of opening.
        numbers.headerLayout.performClick();
        assertEquals(main.getString(R.string.card_detail_retry_message), AppHarness.latestDialogMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup(GROCERIES).loadState == Account.LoadState.LOADED));
        numbers.headerLayout.performClick();
        assertTrue(numbers.accountNumberContent.isShown());
    }

    /**
     * The number is read before the removal, because the wait compares against it once the detail
     * is gone. The wait ends when the cache has dropped the card and loading is over.
     */
    private static void remove(MainActivity main, CardItemFragment item) throws Exception {
        String number = item.cardNumber;
        main.cardDetailFragment.removeCardButton.performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> !EntityCache.instance.entries.containsKey(number) && !main.loading));
    }
}
