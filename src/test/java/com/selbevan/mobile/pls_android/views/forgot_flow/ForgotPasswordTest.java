/*
 * Tests the forgot-password flow under Robolectric against the AppHarness backend, from sign-in
 * through code request and reset to signing in with the new password. It also checks the local and
 * server errors on each step. Activities are started from the captured intents with
 * AppHarness.start, and results go back up the chain with AppHarness.returnResult, innermost
 * activity first. The real reset code is read from the backend's resetCodes map. After each test
 * the two seeded passwords are set back and the codes cleared, because a successful reset changes
 * a stored password.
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
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;
import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import app.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    @After
    public void restorePasswords() {
        // Resets both seeded passwords, since a reset in one test would otherwise break later
        // sign-ins that use the old password.
        AppHarness.server.user("jdoe").addProperty("password", "Spring#2026");
        AppHarness.server.user("msmith").addProperty("password", "Autumn#2026");
        AppHarness.server.resetCodes.clear();
    }

    /**
     * Types the username and taps send; valid input then shows a confirmation dialog, which
     * confirm() accepts.
     */
    static void sendCodeTo(ForgotPasswordStepOneActivity stepOne, String username) {
        stepOne.usernameField.setText(username);
        stepOne.findViewById(R.id.forgot_password_send_code).performClick();
    }

    /**
     * Accepts the latest dialog without idling the looper, so callers wait for the effects
     * themselves.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void reset(ForgotPasswordStepTwoActivity stepTwo, String code, String password, String confirmation) {
        stepTwo.codeField.setText(code);
        stepTwo.passwordField.setText(password);
        stepTwo.confirmPasswordField.setText(confirmation);
        stepTwo.findViewById(R.id.forgot_password_submit).performClick();
    }

    @Test
    public void resetsThePasswordFromTheSignInScreenAndTheNewOneSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_information).performClick();
        Intent toFlow = shadowOf(login).getNextStartedActivity();
        Activity flow = AppHarness.start(toFlow);
        flow.findViewById(R.id.forgot_flow_select_password).performClick();
        Intent toStepOne = shadowOf(flow).getNextStartedActivity();
        ForgotPasswordStepOneActivity stepOne = (ForgotPasswordStepOneActivity) AppHarness.start(toStepOne);

        // The trailing space checks that the username is trimmed, since the reset code is later
        // read under the bare name.
        sendCodeTo(stepOne, "jdoe ");
        confirm();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(stepOne).peekNextStartedActivity() != null));
        Intent toStepTwo = shadowOf(stepOne).getNextStartedActivity();
        ForgotPasswordStepTwoActivity stepTwo = (ForgotPasswordStepTwoActivity) AppHarness.start(toStepTwo);
        assertTrue(AppHarness.waitUntil(() -> stepTwo.resendButton.getText().toString().startsWith("Resend code in")));
        assertFalse(stepTwo.resendButton.isEnabled());

        // Uses the code the backend generated for this user, with a password that passes the rules
        // and a matching confirmation.
        reset(stepTwo, AppHarness.server.resetCodes.get("jdoe"), "Winter#2027", "Winter#2027");
        assertTrue(AppHarness.waitUntil(stepTwo::isFinishing));
        stepTwo.resendTimer.cancel();
        // Each call passes a finished activity's result to the activity that started it, innermost
        // first, until login shows the password-reset message.
        AppHarness.returnResult(stepTwo, stepOne, toStepTwo);
        AppHarness.returnResult(stepOne, flow, toStepOne);
        AppHarness.returnResult(flow, login, toFlow);
        assertEquals(login.getString(R.string.login_password_reset_message), AppHarness.latestDialogMessage());

        login.userDataFragment.userNameField.setText("jdoe");
        login.userDataFragment.passwordField.setText("Winter#2027");
        login.findViewById(R.id.sign_in).performClick();
        // The wait passes on either outcome: an access token the backend maps to the user, or the
        // new-device message.
        assertTrue(AppHarness.waitUntil(() -> "jdoe".equals(AppHarness.server.accessTokens.get(SessionManager.instance.accessToken))
                || login.getString(R.string.login_new_device_message).equals(AppHarness.latestDialogMessage())));
    }

    @Test
    public void stepOneChecksTheUsernameAndRejectsAnUnknownUser() throws Exception {
        ForgotPasswordStepOneActivity stepOne = Robolectric.buildActivity(ForgotPasswordStepOneActivity.class).setup().get();

        // The "<" character is rejected locally with a field error, so no confirmation dialog
        // appears.
        sendCodeTo(stepOne, "j<doe");
        assertEquals("Usernames cannot contain <", stepOne.usernameField.editTextLayout.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        sendCodeTo(stepOne, "nobody");
        confirm();
        assertTrue(AppHarness.waitUntil(() -> "We could not find that username.".equals(AppHarness.latestDialogMessage())));
        // For an unknown user, step one neither moves on nor leaves a reset code in the backend.
        assertNull(shadowOf(stepOne).getNextStartedActivity());
        assertTrue(AppHarness.server.resetCodes.isEmpty());
    }

    @Test
    public void stepTwoChecksThePasswordRulesTheMatchTheCodeAndResends() throws Exception {
        // Builds step two directly, with the username extra that step one would otherwise pass.
        Intent intent = new Intent().putExtra("username", "msmith");
        ForgotPasswordStepTwoActivity stepTwo = Robolectric.buildActivity(ForgotPasswordStepTwoActivity.class, intent).setup().get();
        try {
            reset(stepTwo, "123456", "winter#2027", "winter#2027");
            assertEquals(stepTwo.getString(R.string.text_field_password_upper_case_rule), stepTwo.passwordField.editTextLayout.getError().toString());
            reset(stepTwo, "123456", "Winter#2027", "Winter#2028");
            assertEquals(stepTwo.getString(R.string.text_field_password_mismatch_error), stepTwo.confirmPasswordField.editTextLayout.getError().toString());
            // loading stays false, which shows the local errors stopped the request before it was
            // sent.
            assertFalse(stepTwo.loading);

            // Dropping the countdown to 1 lets the next tick enable resend and show its plain
            // label.
            stepTwo.resendCountdown = 1;
            assertTrue(AppHarness.waitUntil(stepTwo.resendButton::isEnabled));
            assertEquals(stepTwo.getString(R.string.forgot_password_resend_code), stepTwo.resendButton.getText().toString());
            stepTwo.resendButton.performClick();
            // The resend is done once the backend holds a code and loading has cleared; the button
            // then disables again for a new countdown.
            assertTrue(AppHarness.waitUntil(() -> AppHarness.server.resetCodes.containsKey("msmith") && !stepTwo.loading));
            assertFalse(stepTwo.resendButton.isEnabled());

            String code = AppHarness.server.resetCodes.get("msmith");
            // Changes only the first digit, turning 9 into 0 and any other digit into 9, so the
            // code is wrong but keeps its length.
            reset(stepTwo, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1), "Winter#2027", "Winter#2027");
            assertTrue(AppHarness.waitUntil(() -> "The code is not valid.".equals(AppHarness.latestDialogMessage())));
            assertFalse(stepTwo.isFinishing());

            stepTwo.findViewById(R.id.forgot_password_help).performClick();
            assertEquals(stepTwo.getString(R.string.enrollment_step_three_otp_help_message), AppHarness.latestDialogMessage());
        } finally {
            // Cancels the resend timer even when an assertion fails, so it does not outlive the
            // test.
            stepTwo.resendTimer.cancel();
        }
    }
}
