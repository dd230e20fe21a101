package com.selbevan.mobile.pls_android.views.card_management.card_alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import app.model.account.Account;
import app.cardalerts.ui.CardAlertsAdapter;
import app.cardalerts.ui.ThresholdLinkSpan;
import app.session.EntityCache;

import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From a card's detail: the card's alerts and their preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CardAlertsTest {

    /**
     * SPARE's preferences lack one of its alerts, the low balance one at row 0.
     */
    static final String GROCERIES = "5300123456789011", SPARE = "5300123456789037";
    @Rule
    public final TestRule seed = AppHarness.keeping("cardAlerts");

    /** Opens a card's detail on the home screen and taps its alert preferences; the screen once loaded. */
    static CardAlertsActivity open(MainActivity main, String number) throws Exception {
        // Same steps as CardManagementTest.detail, but waiting for the alert preferences button.
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup(number) != null && EntityCache.lookup(number).loadState == Account.LoadState.LOADED));
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(number).getView().performClick();
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && number.equals(main.cardDetailFragment.cardNumber)
                && main.cardDetailFragment.accountNumbersFragment.alertPreferencesButton != null));
        main.cardDetailFragment.accountNumbersFragment.alertPreferencesButton.performClick();
        CardAlertsActivity alerts = (CardAlertsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        // A row has a view holder only once it is laid out, so the third row needs the tall
        // h1200dp screen. On failure, the latest dialog's text is the message.
        assertTrue(AppHarness.latestDialogMessage(), AppHarness.waitUntil(() -> !alerts.loading && alerts.recyclerView.findViewHolderForAdapterPosition(2) != null));
        return alerts;
    }

    /**
     * Null for a row not laid out.
     */
    static CardAlertsAdapter.AlertViewHolder row(CardAlertsActivity alerts, int position) {
        return (CardAlertsAdapter.AlertViewHolder) alerts.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Lets 100 ms pass. Never while a dialog's field shows an error: TextInputLayout (material 1.2.1)
     * then swaps its end padding drawable on every measure and asks for another layout, frame after
     * frame, so the looper never drains; enter() lets no time pass.
     */
    static void pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a contact (or back), then returns the dialog that opened, once shown. */
    static AlertDialog tap(Runnable tap) {
        tap.run();
        pass();
        // If no dialog opened, this is whichever dialog was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Back, then Leave on the unsaved-changes question. */
    static void leave(CardAlertsActivity alerts) {
        // The positive button is Leave.
        tap(alerts::onBackPressed).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass();
    }

    /** Types text into a contact dialog (clearing it first, as a user would) and taps OK; the field. */
    static FormTextField enter(AlertDialog dialog, String text) {
        FormTextField field = dialog.findViewById(R.id.input);
        field.setText("");
        field.setText(text);
        // No pass() follows, per pass()'s rule, since the dialog may now show an error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return field;
    }

    /** A card's preferences as the backend keeps them. */
    static JsonObject kept(String number) {
        return AppHarness.server.data.getAsJsonObject("cardAlerts").getAsJsonObject("cards").getAsJsonObject(number);
    }

    static boolean keptSwitch(String number, int preference, String name) {
        // The index is into the kept array, not the screen's rows. For SPARE, row 2 is index 1,
        // since its array lacks the low balance alert.
        return kept(number).getAsJsonArray("alertPreferences").get(preference).getAsJsonObject().get(name).getAsBoolean();
    }


    @Test
    public void theScreenListsTheCardsAlertsWithItsPreferences() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        CardAlertsActivity alerts = open(main, GROCERIES);
        assertEquals("(312) 555-0143", alerts.phoneText.getText().toString());
        assertEquals("jane.doe@mail.test", alerts.emailText.getText().toString());
        assertEquals(3, alerts.adapter.getItemCount());
        CardAlertsAdapter.AlertViewHolder low = row(alerts, 0);
        assertEquals("Low balance", low.title.getText().toString());
        assertEquals("When the balance falls below $50.00", low.description.getText().toString());
        // "When the balance falls below " is 29 chars, so "$50.00" spans 29 to 35.
        assertEquals(1, ((Spanned) low.description.getText()).getSpans(29, 35, ThresholdLinkSpan.class).length);
        assertTrue(low.emailSwitch.isChecked());
        assertFalse(low.phoneSwitch.isChecked());
        assertEquals("When money is loaded onto the card", row(alerts, 2).description.getText().toString());
        assertTrue(row(alerts, 2).phoneSwitch.isChecked());

        // Nothing changed: back closes the screen at once.
        alerts.onBackPressed();
        // With no change, no question is asked.
        assertTrue(alerts.isFinishing());

        // A card whose preferences lack an alert says so once, and lists the others.
        int dialogs = ShadowDialog.getShownDialogs().size();
        CardAlertsActivity spare = open(main, SPARE);
        assertEquals(spare.getString(R.string.card_alert_preferences_error), AppHarness.latestDialogMessage());
        // The missing preference shows exactly one dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("When a purchase is more than $300.00", row(spare, 1).description.getText().toString());
        // That row given to the alert without a preference: its own texts, both switches off and tied to nothing.
        CardAlertsAdapter.AlertViewHolder reused = row(spare, 1);
        // The alert at position 0 has no preference, so no threshold amount follows its
        // description.
        spare.adapter.onBindViewHolder(reused, 0);
        assertEquals("Low balance", reused.title.getText().toString());
        assertEquals("When the balance falls below", reused.description.getText().toString());
        assertFalse(reused.emailSwitch.isChecked());
        reused.emailSwitch.performClick();
        assertTrue(spare.adapter.preferences.get(0).getDeliverAlertEmail());
    }

    @Test
    public void theContactDialogsCheckTheInputAndKeepIt() throws Exception {
        CardAlertsActivity alerts = open(AppHarness.signIn("jdoe", "Spring#2026"), GROCERIES);
        AlertDialog phone = tap(() -> alerts.phoneContainer.performClick());
        // Only digits are compared, since the field formats what it shows.
        assertEquals("3125550143", ((FormTextField) phone.findViewById(R.id.input)).getText().replaceAll("\\D", ""));
        // A short number shows the rule and keeps the dialog open.
        assertEquals(alerts.getString(R.string.text_field_phone_rule), enter(phone, "312555").editTextLayout.getError().toString());
        assertTrue(phone.isShowing());
        // A refused number leaves the screen's number as it was.
        assertEquals("(312) 555-0143", alerts.phoneText.getText().toString());
        // Typing the missing digits makes it a number: the field goes on formatting it.
        ((FormTextField) phone.findViewById(R.id.input)).editText.append("0199");
        phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(phone.isShowing());
        assertEquals("(312) 555-0199", alerts.phoneText.getText().toString());
        // Settings keep digits only; the screen shows them formatted.
        assertEquals("3125550199", alerts.settings.getAlertMobileNumber());

        AlertDialog email = tap(() -> alerts.emailContainer.performClick());
        assertEquals(alerts.getString(R.string.text_field_email_format_error_message), enter(email, "jane.doe@mail").editTextLayout.getError().toString());
        assertTrue(email.isShowing());
        // The surrounding spaces are dropped before the address is kept.
        enter(email, "  j.doe@work.test ");
        assertFalse(email.isShowing());
        assertEquals("j.doe@work.test", alerts.emailText.getText().toString());
        assertEquals("j.doe@work.test", alerts.settings.getAlertEmail());

        // Kept on the screen only, until saved: leaving drops them.
        leave(alerts);
        assertTrue(alerts.isFinishing());
        // The server still has the number from before the dialogs.
        assertEquals("3125550143", kept(GROCERIES).get("alert_mobile_number").getAsString());
    }

    @Test
    public void saveKeepsThePreferencesAndAFailedSaveSaysWhy() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        CardAlertsActivity alerts = open(main, SPARE);
        row(alerts, 2).emailSwitch.performClick();
        alerts.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> !alerts.loading
                && alerts.getString(R.string.card_alert_preferences_save_success).equals(AppHarness.latestDialogMessage())));
        assertTrue(keptSwitch(SPARE, 1, "deliverAlertEmail"));
        alerts.onBackPressed();
        assertTrue(alerts.isFinishing());

        // Reopened, the screen shows what was saved.
        CardAlertsActivity again = open(main, SPARE);
        assertTrue(row(again, 2).emailSwitch.isChecked());
        assertTrue(row(again, 2).phoneSwitch.isChecked());

        // The session ended on the server: the save fails, says why, and the change stays unsaved.
        AppHarness.server.accessTokens.values().removeIf("jdoe"::equals);
        row(again, 2).phoneSwitch.performClick();
        again.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> !again.loading
                && "Your session has ended. Please sign in again.".equals(AppHarness.latestDialogMessage())));
        // The phone switch was saved on, so the failed save leaves it true.
        assertTrue(keptSwitch(SPARE, 1, "deliverAlertPhoneNumber"));
        tap(again::onBackPressed);
        // The failed save left the change unsaved, so back asks again.
        assertEquals(again.getString(R.string.card_alert_preferences_back_message), AppHarness.latestDialogMessage());
    }

    @Test
    public void backWithUnsavedChangesAsksToLeave() throws Exception {
        CardAlertsActivity alerts = open(AppHarness.signIn("jdoe", "Spring#2026"), GROCERIES);
        row(alerts, 0).phoneSwitch.performClick();
        AlertDialog ask = tap(alerts::onBackPressed);
        assertEquals(alerts.getString(R.string.card_alert_preferences_back_message), AppHarness.latestDialogMessage());
        // The negative button stays on the screen and only closes the question.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pass();
        assertFalse(ask.isShowing() || alerts.isFinishing());
        leave(alerts);
        assertTrue(alerts.isFinishing());
        assertFalse(keptSwitch(GROCERIES, 0, "deliverAlertPhoneNumber"));
    }
}
