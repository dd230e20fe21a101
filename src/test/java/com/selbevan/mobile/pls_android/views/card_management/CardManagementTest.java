package com.selbevan.mobile.pls_android.views.card_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;
import com.selbevan.mobile.pls_android.views.card_management.information.CardInformationActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import app.cards.detail.CardDetailFragment;
import app.model.account.Account;
import app.session.EntityCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From a card's detail on the home screen: change PIN, the card information legend, the direct deposit form. */
@RunWith(RobolectricTestRunner.class)
public class CardManagementTest {

    static final String GROCERIES = "5300123456789011", TRAVEL = "5300123456789029";
    private JsonElement pins;

    @Before
    public void keepPins() throws Exception {
        pins = AppHarness.startBackend().data.get("cardPins").deepCopy();
    }

    @After
    public void restorePins() {
        AppHarness.server.data.add("cardPins", pins);
    }

    /** Signs in, taps the card in the home screen's list and returns the home screen showing its detail. */
    static MainActivity detail(String username, String password, String number) throws Exception {
        MainActivity main = AppHarness.signIn(username, password);
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup(number) != null && EntityCache.lookup(number).loadState == Account.LoadState.LOADED));
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(number).getView().performClick();
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && number.equals(main.cardDetailFragment.cardNumber)
                && main.cardDetailFragment.accountNumbersFragment.getView() != null));
        return main;
    }

    private static void submit(CardManagementChangePinActivity pin, String... values) {
        pin.currentPinField.setText(values[0]);
        pin.newPinField.setText(values[1]);
        pin.confirmPinField.setText(values[2]);
        pin.dobField.setText(values[3]);
        pin.ssnField.setText(values[4]);
        pin.findViewById(R.id.change_pin_submit).performClick();
    }

    private static String error(com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField field) {
        return field.editTextLayout.getError() == null ? null : field.editTextLayout.getError().toString();
    }

    @Test
    public void thePinChangesOnceTheFormAndTheCardholderCheckOut() throws Exception {
        MainActivity main = detail("jdoe", "Spring#2026", GROCERIES);
        CardDetailFragment detail = main.cardDetailFragment;
        detail.changePinCard.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        CardManagementChangePinActivity pin = (CardManagementChangePinActivity) AppHarness.start(started);

        submit(pin, "2468", "2468", "2468", "04/12/1985", "4417");
        assertEquals(pin.getString(R.string.card_management_change_pin_same_pin_error), error(pin.newPinField));
        submit(pin, "2468", "1122", "1123", "04/12/1985", "4417");
        assertEquals(pin.getString(R.string.card_management_change_pin_confirm_wrong_error), error(pin.confirmPinField));
        assertTrue(AppHarness.server.requests.stream().noneMatch(r -> r.endsWith("changepin")));

        // The server checks the current PIN and the cardholder: a wrong PIN changes nothing.
        submit(pin, "2469", "1122", "1122", "04/12/1985", "4417");
        assertTrue(AppHarness.waitUntil(() -> !pin.loading && AppHarness.latestDialogMessage() != null));
        assertEquals("The current PIN, date of birth or SSN doesn't match this card.", AppHarness.latestDialogMessage());
        assertEquals("2468", AppHarness.server.data.getAsJsonObject("cardPins").getAsJsonObject(GROCERIES).get("pin").getAsString());

        submit(pin, "2468", "1122", "1122", "04/12/1985", "4417");
        assertTrue(AppHarness.waitUntil(pin::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertEquals("1122", AppHarness.server.data.getAsJsonObject("cardPins").getAsJsonObject(GROCERIES).get("pin").getAsString());
        AppHarness.returnResult(pin, main, started);
        assertEquals(main.getString(R.string.app_rating_dialog_message), AppHarness.latestDialogMessage());

        // A frozen card can't change its PIN.
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(TRAVEL).getView().performClick();
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && TRAVEL.equals(main.cardDetailFragment.cardNumber)));
        main.cardDetailFragment.changePinCard.performClick();
        assertEquals(main.getString(R.string.card_detail_change_pin_restriction_message), AppHarness.latestDialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theStatusOpensTheLegendOfTheFourStatuses() throws Exception {
        MainActivity main = detail("jdoe", "Spring#2026", TRAVEL);
        main.cardDetailFragment.cardItemFragment.statusGroup.performClick();
        CardInformationActivity info = (CardInformationActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        assertEquals(4, info.listView.getAdapter().getCount());
        String[] statuses = {"Active", "Frozen", "Restricted", "Closed"};
        int[] descriptions = {R.string.card_mng_status_active_desc, R.string.card_mng_status_frozen_desc,
                R.string.card_mng_status_restricted_desc, R.string.card_mng_status_closed_desc};
        for (int i = 0; i < 4; i++) {
            android.view.View row = info.listView.getAdapter().getView(i, null, info.listView);
            assertEquals(statuses[i], ((TextView) row.findViewById(R.id.card_information_title)).getText().toString());
            assertEquals(info.getString(descriptions[i]), ((TextView) row.findViewById(R.id.card_information_desc)).getText().toString());
        }
    }
}
