/*
 * Robolectric sign-in tests against the AppHarness backend, with biometrics switched off before
 * each test. They cover a full sign-in up to the card list, refused input and a wrong password, a
 * profile that fails after the tokens arrive, and the new-device code flow with resend. The
 * private helpers fill the two fields and tap sign in, and they walk the new-device dialog up to
 * the code field. An @After method sets rlee's codeRequired back to true, because the code test
 * clears it on the server.
 */
package com.selbevan.mobile.pls_android.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;
import app.ui.cardlist.CardItemFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.forgot_flow.ForgotFlowActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
        AppHarness.withoutBiometrics();
    }

    /**
     * Restores rlee as a new device after every test, since newDeviceCodeSignsIn finishes with
     * codeRequired false on the server.
     */
    @After
    public void newDeviceAgain() {
        AppHarness.server.user("rlee").addProperty("codeRequired", true);
    }

    /** Sign-in, profile, push token, and the card list with each card's balance, status and plan. */
    @Test
    public void signsInAndShowsEachCard() throws Exception {
        // AppHarness.signIn returns the home screen that the sign-in opens.
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");

        SessionManager session = SessionManager.instance;
        // The server's token maps give the user each issued token belongs to, so these checks
        // prove the session holds tokens the server issued to jdoe.
        assertEquals("jdoe", AppHarness.server.accessTokens.get(session.accessToken));
        assertEquals("jdoe", AppHarness.server.refreshTokens.get(session.refreshToken));
        assertEquals("jane.doe@mail.test", session.email);
        assertEquals("04/12/1985", session.dob);
        // After sign-in the login screen's username field has been cleared.
        assertEquals("", AppHarness.lastLogin.userDataFragment.userNameField.getText());
        // The push token stored for jdoe on the server must equal the token Firebase gives this
        // device.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                AppHarness.server.user("jdoe").get("notificationToken").getAsString());

        // Each row holds a card number, then its balance, status and plan as the list shows them.
        String[][] cards = {{"5300123456789011", "$1520.75", "Active", "Pay-as-you-go"},
                {"5300123456789029", "$310.00", "Frozen", "Monthly plan"}, {"5300123456789037", "$0.00", "Active", "Pay-as-you-go"}};
        for (String[] card : cards) {
            // Each card's list fragment is tagged with its card number. The wait ends only when
            // the balance text matches, because the fragment can exist before its balance loads.
            assertTrue(card[0], AppHarness.waitUntil(() -> {
                CardItemFragment item = (CardItemFragment) main.cardListFragment.getChildFragmentManager().findFragmentByTag(card[0]);
                return item != null && item.balanceText != null && card[1].equals(item.balanceText.getText().toString());
            }));
            CardItemFragment item = (CardItemFragment) main.cardListFragment.getChildFragmentManager().findFragmentByTag(card[0]);
            assertEquals(card[2], item.statusText.getText().toString());
            assertEquals(card[3], item.planText.getText().toString());
        }
        assertTrue(main.cardListFragment.cardListLayout.isShown());
    }

    /** A malformed username is refused before any request; a wrong password offers Forgot and OK. */
    @Test
    public void badInputAndWrongPasswordShowTheirErrors() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "jane doe" contains a space, so the username is refused on the device before any request
        // is sent.
        type(login, "jane doe", "Spring#2026");
        assertEquals(login.getString(R.string.login_invalid_input_error), AppHarness.latestDialogMessage());
        // loading stays false, which shows that no sign-in request was started.
        assertFalse("no sign-in started", login.loading);

        type(login, "jdoe", "Autumn#2026");
        assertTrue(AppHarness.waitUntil(() -> "The username or password is incorrect.".equals(AppHarness.latestDialogMessage())));
        assertEquals(null, SessionManager.instance.accessToken);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK is the negative button; the positive button is the one that opens the
        // forgot-information flow.
        assertEquals(login.getString(R.string.alert_dialog_ok_action_title), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(ForgotFlowActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The tokens came but the profile did not: the sign-in screen says so and opens nothing. */
    @Test
    public void aFailedProfileShowsTheError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The session starts with tokens the server never issued, and onLoginSuccess is called
        // directly, so the profile request that follows fails.
        SessionManager.instance.startSession("unknown-access", "unknown-refresh", 1200);
        login.onLoginSuccess();
        assertTrue(AppHarness.waitUntil(() -> login.getString(R.string.general_services_unavailable_error).equals(AppHarness.latestDialogMessage())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A new device needs the texted code: resend restarts the countdown, a wrong code is refused, the right one signs in. */
    @Test
    public void newDeviceCodeSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FormTextField codeField = requestCode(login);
        String first = AppHarness.server.mfaCodes.get("rlee");
        assertFalse(login.resendButton.isEnabled());
        // The countdown must first drop below RESEND_WAIT_SECONDS, so that its reset to the full
        // value after the resend press proves it restarted.
        assertTrue(AppHarness.waitUntil(() -> login.resendSecondsLeft < LoginActivity.RESEND_WAIT_SECONDS));
        login.resendButton.performClick();
        assertEquals(LoginActivity.RESEND_WAIT_SECONDS, login.resendSecondsLeft);
        // The resend makes the server store a new code for rlee, different from the first one.
        assertTrue(AppHarness.waitUntil(() -> !first.equals(AppHarness.server.mfaCodes.get("rlee"))));
        String code = AppHarness.server.mfaCodes.get("rlee");

        // Only the first digit is changed, to 2 if it was 1 and to 1 otherwise, so the code is
        // always wrong; for example 123456 becomes 223456.
        codeField.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> "The verification code is not valid.".equals(AppHarness.latestDialogMessage())));

        // After the refusal, the whole sign-in is repeated to get a fresh code dialog.
        codeField = requestCode(login);
        code = AppHarness.server.mfaCodes.get("rlee");
        codeField.setText(code);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("rlee", AppHarness.server.accessTokens.get(SessionManager.instance.accessToken));
        assertFalse(AppHarness.server.user("rlee").get("codeRequired").getAsBoolean());
    }

    /** Signs in as the new-device user, sends the code from the new-device dialog, returns the code field. */
    private static FormTextField requestCode(LoginActivity login) throws Exception {
        // The old code is removed first, so the wait below sees only the code sent for this
        // sign-in.
        AppHarness.server.mfaCodes.remove("rlee");
        type(login, "rlee", "Winter#2026");
        assertTrue(AppHarness.waitUntil(() -> login.getString(R.string.login_new_device_message).equals(AppHarness.latestDialogMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitUntil(() -> AppHarness.server.mfaCodes.get("rlee") != null));
        // The code field is the view with id input in the latest dialog, the one shown after the
        // code was sent.
        return ShadowDialog.getLatestDialog().findViewById(R.id.input);
    }

    /**
     * Fills the username and password fields and then taps sign in; the sign-in button stays
     * disabled until both fields are filled.
     */
    private static void type(LoginActivity login, String username, String password) {
        login.userDataFragment.userNameField.setText(username);
        login.userDataFragment.passwordField.setText(password);
        login.findViewById(R.id.sign_in).performClick();
    }
}
