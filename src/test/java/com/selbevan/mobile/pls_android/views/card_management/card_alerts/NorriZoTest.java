package com.selbevan.mobile.pls_android.views.card_management.card_alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;


import app.model.account.Account;
import app.norrizo.ui.NorriZoAdapter;
import app.norrizo.ui.ThresholdLinkSpan;
import app.session.EntityCache;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From a card's detail: the card's alerts and their preferences. */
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
}
