package com.selbevan.mobile.pls_android.views.card_management.card_alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import app.model.account.Account;
import app.norrizo.ui.NorriZoAdapter;
import app.norrizo.ui.ThresholdLinkSpan;
import app.session.EntityCache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From a card's detail: the card's alerts, their contacts, saving them and leaving unsaved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NorriZoTest {

    static final String GROCERIES = "5300123456789011", SPARE = "5300123456789037";
    private JsonElement alerts;

    @Before
    public void keepAlerts() throws Exception {
        alerts = AppHarness.startBackend().data.get("cardAlerts").deepCopy();
    }

    @After
    public void restoreAlerts() {
        AppHarness.server.data.add("cardAlerts", alerts);
    }

    /** Opens a card's detail on the home screen and taps its alert preferences; the screen once loaded. */
    static NorriZoActivity open(MainActivity main, String number) throws Exception {
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup(number) != null && EntityCache.lookup(number).loadState == Account.LoadState.LOADED));
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(number).getView().performClick();
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && number.equals(main.cardDetailFragment.cardNumber)
                && main.cardDetailFragment.accountNumbersFragment.alertPreferencesButton != null));
        main.cardDetailFragment.accountNumbersFragment.alertPreferencesButton.performClick();
        NorriZoActivity alerts = (NorriZoActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHarness.latestDialogMessage(), AppHarness.waitUntil(() -> !alerts.loading && alerts.recyclerView.findViewHolderForAdapterPosition(2) != null));
        return alerts;
    }

    static NorriZoAdapter.AlertViewHolder row(NorriZoActivity alerts, int position) {
        return (NorriZoAdapter.AlertViewHolder) alerts.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Types into the open contact or amount dialog and taps OK; true when the dialog closed. */
    static boolean enter(String value) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHarness.waitUntil(() -> true);
        FormTextField field = dialog.findViewById(R.id.input);
        field.setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> true);
        return !dialog.isShowing();
    }

    static JsonObject saved(String number) {
        return AppHarness.server.data.getAsJsonObject("cardAlerts").getAsJsonObject("cards").getAsJsonObject(number);
    }

    @Test
    public void theScreenListsTheCardsAlertsWithItsPreferences() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        NorriZoActivity alerts = open(main, GROCERIES);
        assertEquals("(312) 555-0143", alerts.phoneText.getText().toString());
        assertEquals("jane.doe@mail.test", alerts.emailText.getText().toString());
        assertEquals(3, alerts.state.getItemCount());
        NorriZoAdapter.AlertViewHolder low = row(alerts, 0);
        assertEquals("Low balance", low.title.getText().toString());
        assertEquals("When the balance falls below $50.00", low.description.getText().toString());
        assertEquals(1, ((Spanned) low.description.getText()).getSpans(29, 35, ThresholdLinkSpan.class).length);
        assertTrue(low.emailSwitch.isChecked());
        assertFalse(low.phoneSwitch.isChecked());
        assertEquals("When money is loaded onto the card", row(alerts, 2).description.getText().toString());
        assertTrue(row(alerts, 2).phoneSwitch.isChecked());

        // Nothing changed: back closes the screen at once.
        alerts.onBackPressed();
        assertTrue(alerts.isFinishing());

        // A card whose preferences lack an alert says so once, and lists the others.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NorriZoActivity spare = open(main, SPARE);
        assertEquals(spare.getString(R.string.card_alert_preferences_error), AppHarness.latestDialogMessage());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("When a purchase is more than $300.00", row(spare, 1).description.getText().toString());
    }

    @Test
    public void theContactsAreCheckedThenKeptAndSavedWithTheSwitchesAndAmounts() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        NorriZoActivity alerts = open(main, GROCERIES);
        alerts.phoneContainer.performClick();
        assertFalse(enter("31255"));
        assertTrue(enter("7735550100"));
        assertEquals("(773) 555-0100", alerts.phoneText.getText().toString());
        alerts.emailContainer.performClick();
        assertFalse(enter("jane.doe@"));
        assertTrue(enter("jane@home.test"));
        assertEquals("jane@home.test", alerts.emailText.getText().toString());

        row(alerts, 0).phoneSwitch.performClick();
        Spanned text = (Spanned) row(alerts, 1).description.getText();
        text.getSpans(0, text.length(), ThresholdLinkSpan.class)[0].onClick(row(alerts, 1).description);
        assertFalse(enter("5"));
        assertTrue(enter("400"));

        alerts.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> !alerts.loading && AppHarness.latestDialogMessage() != null));
        assertEquals(alerts.getString(R.string.card_alert_preferences_save_success), AppHarness.latestDialogMessage());
        assertEquals("7735550100", saved(GROCERIES).get("alert_mobile_number").getAsString());
        assertFalse(alerts.hasChanges);

        // Saved: reopening the screen shows what was kept.
        NorriZoActivity again = (NorriZoActivity) AppHarness.start(alerts.getIntent());
        assertTrue(AppHarness.waitUntil(() -> !again.loading && again.recyclerView.findViewHolderForAdapterPosition(2) != null));
        assertEquals("(773) 555-0100", again.phoneText.getText().toString());
        assertEquals("jane@home.test", again.emailText.getText().toString());
        assertTrue(row(again, 0).phoneSwitch.isChecked());
        assertEquals("When a purchase is more than $400.00", row(again, 1).description.getText().toString());
    }

    @Test
    public void aFailedSaveKeepsTheChangesAndBackAsksBeforeLeavingThem() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        NorriZoActivity alerts = open(main, GROCERIES);
        row(alerts, 2).emailSwitch.performClick();
        // The alert was withdrawn meanwhile: the server refuses the save.
        AppHarness.server.data.getAsJsonObject("cardAlerts").getAsJsonArray("alerts").remove(2);
        alerts.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> !alerts.loading && AppHarness.latestDialogMessage() != null));
        assertEquals("There is no alert DEPOSIT.", AppHarness.latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(alerts.isFinishing());
        assertTrue(saved(GROCERIES).getAsJsonArray("alertPreferences").get(2).getAsJsonObject().get("deliverAlertEmail").getAsBoolean());

        alerts.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(alerts.getString(R.string.card_alert_preferences_back_message), AppHarness.latestDialogMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.waitUntil(() -> true);
        assertFalse(ask.isShowing() || alerts.isFinishing());
        alerts.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(alerts::isFinishing));
    }
}
