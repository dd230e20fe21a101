/*
 * Adds cards end to end under Robolectric. Each test signs in through AppHarness and opens
 * AddCardActivity from the empty card list or from the drawer menu. It then fills the fields and
 * checks the screen's field errors and what the BackendServer received or now stores. The fields
 * home and started carry state between helpers: open, openFromDrawer and started set them, and
 * finish uses started's intent to hand the add screen's result back to home, as Android does for a
 * screen started for a result. enrollments counts recorded requests ending in cardenrollment, so a
 * test can show that a refused form sent nothing.
 */
package com.selbevan.mobile.pls_android.views.add_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.session.EntityCache;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Adding a card from the home screen; kpatel and tnguyen start with no cards (data.json). */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest {

    private MainActivity home;
    /**
     * Set by started() and read by finish(), so finish has to follow a call that opened the add
     * screen through started().
     */
    private IntentForResult started;

    @Before
    public void startBackend() throws Exception {
        // startBackend starts the server only once per process, so calling it before every test is
        // cheap and each test finds it running.
        AppHarness.startBackend();
    }

    @Test
    public void addsACardWithItsPinFromTheEmptyList() throws Exception {
        AddCardActivity add = open("kpatel", "Summer#2026", true);
        // Counted before any submit, so the comparisons later in the test show whether the refused
        // submits sent a cardenrollment request.
        int enrollments = enrollments();

        add.cardNumberField.setText("5300123456789061");
        add.pinField.setText("4821");
        submit(add);
        // A number that differs from the accepted one only in its last digit is refused on the
        // screen as invalid.
        assertEquals(add.getString(R.string.card_mng_invalid_card), error(add.cardNumberField));

        add.cardNumberField.setText("5300123456789060");
        submit(add);
        assertNotNull("a missing date of birth is refused", error(add.dobField));
        // An equal count shows that the missing date of birth stopped the form before any
        // enrollment request was sent.
        assertEquals(enrollments, enrollments());

        add.dobField.setText("02/14/1988");
        add.pinField.setText("1111");
        submit(add);
        // A wrong PIN passes the form but the server refuses it, and its message shows in a
        // dialog. String.valueOf turns a still-missing message into "null", so contains never
        // throws while waiting.
        assertTrue(AppHarness.waitUntil(() -> String.valueOf(AppHarness.latestDialogMessage()).contains("doesn't match")));

        add.pinField.setText("4821");
        assertEquals("9060", finish(add));
        // Both a PIN and a date of birth were entered, and the session keeps the PIN.
        assertEquals("the PIN, not the date of birth, is kept", "4821", SessionManager.instance.userPin);
        // With exactly one card the home screen shows that card's detail rather than the list. The
        // balance arrives through a later fetch, hence the wait.
        assertTrue("one card: its detail, balance fetched", AppHarness.waitUntil(() -> home.cardDetailFragment != null
                && "250.00".equals(EntityCache.lookup("9060").balance)));
    }

    @Test
    public void forgotPinOffersACallAndTheSsnInsteadThenADuplicateIsRefused() throws Exception {
        AddCardActivity add = open("tnguyen", "Harvest#2026", true);

        add.findViewById(R.id.add_card_forgot_pin_label).performClick();
        // The positive button of the forgot-PIN dialog offers a call: the next started activity
        // carries a tel: URI.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:8005550100", shadowOf(add).getNextStartedActivity().getDataString());

        add.pinField.setText("5502");
        add.findViewById(R.id.add_card_forgot_pin_label).performClick();
        // The negative button switches to SSN mode and clears the PIN typed just before, so only
        // the visible field holds a secret.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(add.ssnMode);
        assertTrue(add.ssnField.isShown() && !add.pinField.isShown() && add.ssnModeLabel.isShown());
        assertEquals("", add.pinField.getText());
        assertEquals(add.getString(R.string.card_mng_add_with_ssn), add.instructionsText.getText().toString());

        add.ssnField.setText("2290");
        add.ssnModeLabel.performClick();
        assertFalse(add.ssnMode);
        assertTrue(add.pinField.isShown() && !add.ssnField.isShown() && add.pinModeLabel.isShown());
        // Switching back clears the SSN in the same way.
        assertEquals("", add.ssnField.getText());

        add.pinModeLabel.performClick();
        // Goes back into SSN mode through the dialog before the real submit, so this card is
        // enrolled with an SSN.
        press(DialogInterface.BUTTON_NEGATIVE);
        add.cardNumberField.setText("5300123456789086");
        add.dobField.setText("07/03/1990");
        add.ssnField.setText("2290");
        assertEquals("9086", finish(add));
        assertTrue(AppHarness.waitUntil(() -> home.cardDetailFragment != null
                && "40.00".equals(EntityCache.lookup("9086").balance)));

        add = openFromDrawer();
        // Typed with spaces, the number still matches the card just added and is refused as
        // existing.
        add.cardNumberField.setText("5300 1234 5678 9086");
        submit(add);
        assertEquals(add.getString(R.string.card_mng_card_exists), error(add.cardNumberField));

        add.cardNumberField.setText("5300123456789094");
        add.dobField.setText("07/03/1990");
        add.pinField.setText("7714");
        assertEquals("9094", finish(add));
        // A second card turns the home screen from the detail to the list, in which each card's
        // fragment is tagged with its last four digits.
        assertTrue("two cards: the list", AppHarness.waitUntil(() -> home.cardDetailFragment == null
                && home.cardListFragment.getChildFragmentManager().findFragmentByTag("9094") != null
                && "12.25".equals(EntityCache.lookup("9094").balance)));
    }

    @Test
    public void theScanFillsTheNumberAndACardAlreadyListedIsRefused() throws Exception {
        // Only signs in: this user's list is not empty, so the add screen is opened from the
        // drawer once the card is cached.
        open("msmith", "Autumn#2026", false);
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup("5300123456789045") != null));
        AddCardActivity add = openFromDrawer();
        int enrollments = enrollments();

        add.findViewById(R.id.add_card_scan_button).performClick();
        // Without the camera permission, the scan button first requests it with code 1002.
        // Granting it and replaying the result then starts the card.io scan activity.
        assertEquals(1002, shadowOf(add).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(add).getNextStartedActivity().getAction());
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.onRequestPermissionsResult(1002, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // What card.io hands back (robolectric.properties has Robolectric instrument io.card.payment,
        // which gives its classes the stack map frames they ship without, so the JVM can verify them).
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("5300123456789045", 0, 0, null, null, null));
        // The scanned number comes back into the field grouped in fours.
        shadowOf(add).receiveResult(scan, CardIOActivity.RESULT_CARD_INFO, result);
        assertEquals("5300 1234 5678 9045", add.cardNumberField.getText());

        add.dobField.setText("03/09/1985");
        add.pinField.setText("3690");
        submit(add);
        // A scanned number already on the account is refused like a typed one, and the unchanged
        // count shows no enrollment was sent.
        assertEquals(add.getString(R.string.card_mng_card_exists), error(add.cardNumberField));
        assertEquals(enrollments, enrollments());
    }

    /** Signs in as the user and opens the add-card screen from the empty card list (or only signs in). */
    private AddCardActivity open(String username, String password, boolean fromEmptyList) throws Exception {
        home = AppHarness.signIn(username, password);
        if (!fromEmptyList) {
            // Returns null when the caller only needed to sign in.
            return null;
        }
        View empty = home.findViewById(R.id.card_list_empty_group);
        // The empty-list group is shown only after the card list has loaded with no cards.
        assertTrue(AppHarness.waitUntil(empty::isShown));
        empty.performClick();
        return started();
    }

    private AddCardActivity openFromDrawer() {
        home.navigationView.getMenu().performIdentifierAction(R.id.menu_main_add_card, 0);
        return started();
    }

    private AddCardActivity started() {
        started = shadowOf(home).getNextStartedActivityForResult();
        // The home screen starts the add screen for a result with request code 9, and the screen
        // is built from that same intent.
        assertEquals(9, started.requestCode);
        return (AddCardActivity) AppHarness.start(started.intent);
    }

    /** Submits, waits for the screen to finish, hands its result home and returns the card it names. */
    private String finish(AddCardActivity add) throws Exception {
        submit(add);
        // isFinishing becomes true once the screen has called finish after a successful
        // enrollment.
        assertTrue(AppHarness.waitUntil(add::isFinishing));
        // Hands the result to home as Android would, which the later waits on home's card detail
        // or list rely on.
        shadowOf(home).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The result names the new card by its last four digits under add_card_number, as in
        // "9060".
        return shadowOf(add).getResultIntent().getStringExtra("add_card_number");
    }

    private static void submit(AddCardActivity add) {
        add.findViewById(R.id.add_card_submit_button).performClick();
    }

    /** Presses a button of the forgot-PIN dialog; its listener runs on the main looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle runs the work the button listener posted, so the test's next assertions see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(FormTextField field) {
        CharSequence error = field.editTextLayout.getError();
        // A field without an error reads as null, so a passing field can be told from one that has
        // an error.
        return error == null ? null : error.toString();
    }

    private static int enrollments() {
        // Counts every recorded request path ending in cardenrollment since the server started, so
        // only the difference between two counts is meaningful.
        return (int) AppHarness.server.requests.stream().filter(r -> r.endsWith("cardenrollment")).count();
    }
}
