/*
 * Robolectric tests of the account details screen reached from the drawer and of the change
 * password screen, run against the harness backend. submit fills the three password fields and
 * taps submit. signsIn asks the identity service directly for a password-grant token to show which
 * password the server now accepts. changeRequests counts change password requests in the server's
 * request log. One test changes the password and writes the old one back in a finally block, and
 * the other checks the client-side rules and a wrong current password.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.account_details.AccountDetailsActivity;
import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static void submit(ChangePasswordActivity screen, String current, String next, String confirm) {
        screen.currentPassword.setText(current);
        screen.newPassword.setText(next);
        screen.confirmPassword.setText(confirm);
        screen.findViewById(R.id.update_password_submit_button).performClick();
    }

    /**
     * The call runs synchronously and returns only the HTTP success flag, so a rejected password
     * yields false and does not throw.
     */
    private static boolean signsIn(String username, String password) throws Exception {
        return ApiFactory.getIdService().requestToken("AndroidClient", username, password, "openid offline_access",
                "device_signature:test", "password").execute().isSuccessful();
    }

    private static long changeRequests() {
        // The count matches by suffix, so any logged request ending in changepassword is included,
        // whatever its method.
        return AppHarness.server.requests.stream().filter(r -> r.endsWith("changepassword")).count();
    }

    @Test
    public void theDrawerShowsTheDetailsAndTheChangedPasswordSignsIn() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        // The account button sits in the drawer's first header view.
        main.navigationView.getHeaderView(0).findViewById(R.id.drawer_header_account_button).performClick();
        AccountDetailsActivity details = (AccountDetailsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        // The detail rows are preferences in the fragment hosted in the account details container,
        // and each is read by its key.
        PreferenceFragmentCompat rows = (PreferenceFragmentCompat) details.getSupportFragmentManager()
                .findFragmentById(R.id.account_details_mainview);
        assertEquals("Jane Doe", rows.findPreference("name").getSummary().toString());
        assertEquals("jane.doe@mail.test", rows.findPreference("email").getSummary().toString());
        assertEquals("(312) 555-0143", rows.findPreference("phone").getSummary().toString());

        rows.findPreference("password").performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) AppHarness.start(shadowOf(details).getNextStartedActivity());
        try {
            submit(change, "Spring#2026", "Winter#2027", "Winter#2027");
            assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
            assertEquals(change.getString(R.string.update_password_success_message), AppHarness.latestDialogMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work posted by the dialog click, so the activity has
            // finished by the time it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(change.isFinishing());
            // Both sign-in checks go straight to the server, which proves the change was stored
            // there and not only on the device.
            assertTrue(signsIn("jdoe", "Winter#2027"));
            assertFalse(signsIn("jdoe", "Spring#2026"));
        } finally {
            // The old password is written back into the server's user record even when an assert
            // above failed.
            AppHarness.server.user("jdoe").addProperty("password", "Spring#2026");
        }
    }

    @Test
    public void theRulesAndAWrongCurrentPasswordKeepThePassword() throws Exception {
        AppHarness.signIn("jdoe", "Spring#2026");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The count is taken before any submit, so the final check sees only this test's requests.
        long sent = changeRequests();

        // Each input breaks one rule: a short password, no upper-case letter, a new password equal
        // to the current one, and a confirmation that differs.
        submit(change, "Spring#2026", "Ab1!", "Ab1!");
        assertEquals("Must be at least 8 characters long", change.newPassword.editTextLayout.getError());
        submit(change, "Spring#2026", "winter#2027", "winter#2027");
        assertEquals(change.getString(R.string.text_field_password_upper_case_rule), change.newPassword.editTextLayout.getError());
        submit(change, "Spring#2026", "Spring#2026", "Spring#2026");
        assertEquals(change.getString(R.string.text_field_password_match_error), change.newPassword.editTextLayout.getError());
        submit(change, "Spring#2026", "Winter#2027", "Winter#2028");
        assertEquals(change.getString(R.string.text_field_password_mismatch_error), change.confirmPassword.editTextLayout.getError());

        // Every rule is met but the current password is wrong, so this submit reaches the server
        // and the server's message appears in the dialog.
        submit(change, "Autumn#2026", "Winter#2027", "Winter#2027");
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("The current password is incorrect.", AppHarness.latestDialogMessage());
        assertFalse(change.isFinishing());
        assertTrue(signsIn("jdoe", "Spring#2026"));
        // Only the last submit (all rules met) reached the server.
        assertEquals(sent + 1, changeRequests());
    }
}
