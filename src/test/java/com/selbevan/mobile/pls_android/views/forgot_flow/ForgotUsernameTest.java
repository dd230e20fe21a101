/*
 * Covers username recovery in two tests. The first reaches it from the dialog after a failed
 * sign-in, submits personal details and gets the recovered username filled in on the login screen.
 * The second checks the local date rule and a not-found dialog whose positive button opens the
 * phone dialer. fill types the four fields and submits, leaving the checks to the caller.
 */
package com.selbevan.mobile.pls_android.views.forgot_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_username.ForgotUsernameActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotUsernameTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    /**
     * Types the four fields and taps submit; nothing is sent when local validation fails, so
     * callers must check the field errors and the loading flag.
     */
    static void fill(ForgotUsernameActivity screen, String first, String last, String phone, String dob) {
        screen.firstNameField.setText(first);
        screen.lastNameField.setText(last);
        screen.phoneField.setText(phone);
        screen.dobField.setText(dob);
        screen.findViewById(R.id.forgot_username_submit).performClick();
    }

    @Test
    public void recoversTheUsernameFromTheSignInErrorDialog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userDataFragment.userNameField.setText("mark");
        login.userDataFragment.passwordField.setText("Autumn#2025");
        // A wrong password gives an error dialog whose positive button leads into the forgot flow.
        login.findViewById(R.id.sign_in).performClick();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent toFlow = shadowOf(login).getNextStartedActivity();
        Activity flow = AppHarness.start(toFlow);
        flow.findViewById(R.id.forgot_flow_select_username).performClick();
        Intent toForm = shadowOf(flow).getNextStartedActivity();
        ForgotUsernameActivity form = (ForgotUsernameActivity) AppHarness.start(toForm);

        // The padded first name checks that the input is trimmed before the backend lookup.
        fill(form, " Mark ", "Smith", "(773) 555-0188", "11/30/1979");
        assertTrue(AppHarness.waitUntil(form::isFinishing));
        // The form's result goes to the flow, which then finishes itself; the flow's result then
        // goes to login, which fills in the recovered username and shows its message.
        AppHarness.returnResult(form, flow, toForm);
        assertTrue(flow.isFinishing());
        AppHarness.returnResult(flow, login, toFlow);

        assertEquals("msmith", login.userDataFragment.userNameField.getText());
        assertEquals(login.getString(R.string.login_username_recovered_message), AppHarness.latestDialogMessage());
    }

    @Test
    public void anInvalidFormSendsNothingAndAnUnknownUserGetsDismissAndCall() throws Exception {
        ForgotUsernameActivity form = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();

        // A three-digit year fails the date rule locally, with no request and no dialog.
        fill(form, "Jane", "Doe", "(312) 555-0143", "04/12/198");
        assertEquals(form.getString(R.string.text_field_date_rule), form.dobField.editTextLayout.getError().toString());
        assertFalse(form.loading);
        assertNull(ShadowDialog.getLatestDialog());

        // These details are well formed but match no account, so the request runs and comes back
        // with a not-found dialog.
        fill(form, "Jane", "Doe", "(312) 555-0143", "04/13/1985");
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("We could not find an account with those details.", AppHarness.latestDialogMessage());
        assertFalse(form.loading);
        assertFalse(form.isFinishing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The not-found dialog's positive button starts an ACTION_DIAL intent for a fixed tel:
        // number.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100199", dial.getDataString());
    }
}
