/*
 * Drives the enrollment stepper under Robolectric against the backend that AppHarness starts
 * before each test. The tests cover three paths: the full flow from the sign-in screen to a
 * signed-in new user, the field and server checks on the account step, and the leave-only dialog
 * shown when the legal documents fail to load. The static helpers press the stepper's Next button,
 * answer the latest alert dialog and fill the first two steps by finding fragments by their
 * "stepN" tags. So they must run in step order: the step1 fragment only exists after
 * fillUserInformation has moved the stepper forward. Asynchronous backend work is always awaited
 * with AppHarness.waitUntil, and the user the first test enrolls is deleted after each test.
 */
package com.selbevan.mobile.pls_android.views.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.enrollment.steps.AccountInformationFragment;
import app.enrollment.steps.AccountVerificationFragment;
import app.enrollment.steps.UserInformationFragment;
import app.model.Document;
import app.session.SessionManager;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentStepperTest {

    /**
     * The username the full-flow test enrolls; the after-test cleanup deletes the backend record
     * under this name so the next run can enroll it again instead of being told it is taken.
     */
    static final String USERNAME = "ana.lopez";

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    @After
    public void forgetTheNewUser() {
        // Runs after every test, including those that never create the user, so no enrolled
        // account carries over in the backend's "users" array.
        AppHarness.server.data.getAsJsonArray("users").remove(AppHarness.server.user(USERNAME));
    }

    /** The stepper's Next (Complete on the last step) button. */
    static void next(EnrollmentStepperActivity enrol) {
        ((ViewGroup) enrol.stepperLayout.getChildAt(1)).getChildAt(1).performClick();
    }

    /**
     * Clicks one DialogInterface.BUTTON_* button of the most recent dialog, then drains the main
     * looper so work the click posted to the main thread has run before the caller's next
     * assertion.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the title view of the latest dialog, which is how the tests tell apart confirmations
     * whose buttons look the same, such as the two back-press dialogs.
     */
    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static EnrollmentStepperActivity waitForDocuments(EnrollmentStepperActivity enrol) throws Exception {
        // pendingLegalRequests counts document fetches still in flight, and the stepper's legal
        // data is complete only when it reaches zero; a timed-out wait fails the test here.
        assertTrue(AppHarness.waitUntil(() -> enrol.pendingLegalRequests == 0));
        return enrol;
    }

    /**
     * Fills all four fields of the first step and presses Next, then returns the account-step
     * fragment so the caller can reach its views.
     */
    static AccountInformationFragment fillUserInformation(EnrollmentStepperActivity enrol) {
        UserInformationFragment user = (UserInformationFragment) enrol.getSupportFragmentManager().findFragmentByTag("step0");
        user.firstNameField.setText("Ana");
        user.lastNameField.setText("Lopez");
        user.phoneField.setText("(312) 555-0177");
        user.emailField.setText("ana.lopez@mail.test");
        next(enrol);
        // If the sample data failed the first step's validation, the stepper would stay at
        // position 0 and the test stops here instead of failing later on a null fragment.
        assertEquals(1, enrol.stepperLayout.getCurrentStepPosition());
        return (AccountInformationFragment) enrol.getSupportFragmentManager().findFragmentByTag("step1");
    }

    /**
     * Looks up the step1 fragment again on each call, fills it and presses Next; whether this ends
     * in a field error, a dialog or the phone confirmation is left for the caller to assert.
     */
    static void fillAccount(EnrollmentStepperActivity enrol, String username, String password, String confirmation, boolean terms) {
        AccountInformationFragment account = (AccountInformationFragment) enrol.getSupportFragmentManager().findFragmentByTag("step1");
        account.usernameField.setText(username);
        account.passwordField.setText(password);
        account.passwordConfirmField.setText(confirmation);
        account.termsCheckBox.setChecked(terms);
        next(enrol);
    }

    @Test
    public void enrolsFromTheSignInScreenAndTheNewUserSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_create_account).performClick();
        // The login screen starts enrollment for a result with request code 1, and that same
        // intent is used at the end to hand the enrollment's result back to login.
        ShadowActivity.IntentForResult toEnrollment = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, toEnrollment.requestCode);
        // The activity is built from the captured intent, and the test waits for the documents so
        // the terms title is already filled in.
        EnrollmentStepperActivity enrol = waitForDocuments((EnrollmentStepperActivity) AppHarness.start(toEnrollment.intent));
        assertEquals("Terms of Use", enrol.enrollmentState.termsOfUse.title);

        AccountInformationFragment account = fillUserInformation(enrol);
        // Tapping the privacy link starts a document screen whose "params" bundle carries the
        // Document as a Serializable extra.
        account.privacyView.performClick();
        Document privacy = (Document) shadowOf(enrol).getNextStartedActivity().getBundleExtra("params").getSerializable("document");
        assertEquals("Privacy Policy", privacy.title);

        fillAccount(enrol, USERNAME, "Summer#2026", "Summer#2026", true);
        // A valid account step first asks the user to confirm the number the code will be texted
        // to; only the positive answer goes on to create the account.
        assertEquals("We will text a code to (312) 555-0177", dialogTitle());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.waitUntil(() -> enrol.stepperLayout.getCurrentStepPosition() == 2));
        // The backend keeps the phone as digits only, so the formatted entry from step one arrives
        // with its brackets, space and dash stripped.
        assertEquals("Ana Lopez 3125550177", AppHarness.server.user(USERNAME).get("firstName").getAsString() + " "
                + AppHarness.server.user(USERNAME).get("lastName").getAsString() + " " + AppHarness.server.user(USERNAME).get("phone").getAsString());

        AccountVerificationFragment verify = (AccountVerificationFragment) enrol.getSupportFragmentManager().findFragmentByTag("step2");
        assertEquals(USERNAME, verify.usernameField.getText());
        // The verification step shows a countdown label on the resend button and keeps the button
        // disabled until the countdown ends.
        assertTrue(AppHarness.waitUntil(() -> verify.resendButton.getText().toString().startsWith("Resend code in")));
        assertFalse(verify.resendButton.isEnabled());
        // Pressing back on the verification step shows its own confirmation, and the negative
        // answer keeps the user on the step.
        enrol.onBackPressed();
        assertEquals(enrol.getString(R.string.enrollment_back_verification_title), dialogTitle());
        answer(DialogInterface.BUTTON_NEGATIVE);

        // The countdown ends, a new code is sent, and a wrong one is refused.
        verify.secondsRemaining = 0;
        // Zeroing the seconds lets the next timer tick enable resend; the first code is then taken
        // out of mfaCodes, so the wait that follows proves the resend stored a fresh one.
        assertTrue(AppHarness.waitUntil(verify.resendButton::isEnabled));
        assertNotNull(AppHarness.server.mfaCodes.remove(USERNAME));
        verify.resendButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> AppHarness.server.mfaCodes.containsKey(USERNAME)));
        assertEquals(View.VISIBLE, verify.noCodeHelpView.getVisibility());
        String code = AppHarness.server.mfaCodes.get(USERNAME);
        // Chooses whichever of two six-digit strings differs from the real code, so the entry is
        // always wrong but still well formed.
        verify.codeField.setText(code.equals("000000") ? "111111" : "000000");
        next(enrol);
        assertTrue(AppHarness.waitUntil(() -> "The verification code is not valid.".equals(AppHarness.latestDialogMessage())));

        verify.codeField.setText(code);
        next(enrol);
        // The right code completes enrollment, and accepting the completion dialog finishes the
        // activity.
        assertTrue(AppHarness.waitUntil(() -> enrol.getString(R.string.enrollment_complete_message).equals(AppHarness.latestDialogMessage())));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(enrol.isFinishing());
        // Cancels the verification countdown so its timer does not keep ticking once the test has
        // ended.
        verify.countdownTimer.cancel();

        // Hands the enrollment's result code and intent to the login activity as its activity
        // result, which signs in the new user.
        shadowOf(login).receiveResult(toEnrollment.intent, shadowOf(enrol).getResultCode(), shadowOf(enrol).getResultIntent());
        // Signed in as the new user; the next screen (home, or the biometric offer) opens.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The backend maps the session's current access token to the new username, which proves
        // the sign-in used the new account.
        assertEquals(USERNAME, AppHarness.server.accessTokens.get(SessionManager.instance.accessToken));
    }

    /**
     * Local rules on the username, password, confirmation and terms stop the flow with a field
     * error or a dialog; only a taken username reaches the server, and it leaves the stepper on
     * step 1.
     */
    @Test
    public void stepTwoChecksTheUsernameAndPasswordRulesAndRefusesATakenUsername() throws Exception {
        EnrollmentStepperActivity enrol = waitForDocuments(Robolectric.buildActivity(EnrollmentStepperActivity.class).setup().get());
        AccountInformationFragment account = fillUserInformation(enrol);

        fillAccount(enrol, "ana.m.lopez", "Summer#2026", "Summer#2026", true);
        assertEquals(enrol.getString(R.string.text_field_single_period_rule), account.usernameField.editTextLayout.getError().toString());
        account.usernameField.setText("ana+lopez");
        // Moving focus into and then out of the username field runs its focus-loss check, so the
        // error shows without pressing Next.
        account.usernameField.editText.requestFocus();
        account.passwordField.editText.requestFocus();
        assertEquals("Usernames cannot contain +", account.usernameField.editTextLayout.getError().toString());
        fillAccount(enrol, "ana+lopez", "Summer#2026", "Summer#2026", true);
        assertEquals("Usernames cannot contain +", account.usernameField.editTextLayout.getError().toString());

        fillAccount(enrol, USERNAME, "summer2026", "summer2026", true);
        assertNotNull(account.passwordField.editTextLayout.getError());
        fillAccount(enrol, USERNAME, "Summer#2026", "Summer#2027", true);
        assertEquals(enrol.getString(R.string.text_field_password_mismatch_error), account.passwordConfirmField.editTextLayout.getError().toString());
        // A mismatched confirmation is caught locally, so no phone-confirmation dialog has been
        // shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        fillAccount(enrol, USERNAME, "Summer#2026", "Summer#2026", false);
        assertEquals(enrol.getString(R.string.enrollment_legal_checkbox_error), AppHarness.latestDialogMessage());

        fillAccount(enrol, "jdoe", "Summer#2026", "Summer#2026", true);
        // A name that is already used passes the local rules, so the phone dialog appears and is
        // accepted before the server refuses the name.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.waitUntil(() -> "The username jdoe is already taken.".equals(AppHarness.latestDialogMessage())));
        assertEquals(1, enrol.stepperLayout.getCurrentStepPosition());

        // Back on the account step shows a different confirmation from the one on the verification
        // step, and its positive answer leaves enrollment.
        enrol.onBackPressed();
        assertEquals(enrol.getString(R.string.enrollment_back_title), dialogTitle());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(enrol.isFinishing());
    }

    @Test
    public void withoutTheDocumentsEnrollmentOffersOnlyToLeave() throws Exception {
        // Removing the documents from the backend data makes their fetch fail; the finally block
        // puts them back for later tests.
        JsonElement legals = AppHarness.server.data.remove("legals");
        try {
            Activity enrol = Robolectric.buildActivity(EnrollmentStepperActivity.class).setup().get();
            assertTrue(AppHarness.waitUntil(() -> enrol.getString(R.string.enrollment_legals_failure_dialog_message)
                    .equals(AppHarness.latestDialogMessage())));
            // The failure dialog hides its positive button, so leaving through the negative button
            // is the only choice.
            assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(enrol.isFinishing());
        } finally {
            AppHarness.server.data.add("legals", legals);
        }
    }
}
