/*
 * Tests biometric sign-in under Robolectric, with the device's biometric manager reporting that it
 * can authenticate. The reader helper plays the fingerprint reader: it fetches, through
 * reflection, the callback the screen registered with androidx.biometric's BiometricViewModel and
 * calls it with a success or an error code. stored reads the credentials that ApiFactory saved and
 * decrypts both with the keystore's private key. Tests compare them with the BackendServer's map
 * from issued refresh tokens to users. signIn and next drive the sign-in screen and wait for a
 * given activity to start.
 */
package com.selbevan.mobile.pls_android.views.biometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import api.ApiFactory;

import app.session.SessionManager;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.faq.FaqActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

/** Biometric sign-in: the offer after sign-in, signing in with the fingerprint, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class BiometricSignInTest {

    @Before
    public void readerWithPrint() throws Exception {
        AppHarness.startBackend();
        // Biometrics are enabled before each test builds any screen, so the sign-in screens
        // created in the test see a usable reader.
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    /** The reader answers the prompt the screen registered: success (code < 0) or an error code. */
    static void reader(FragmentActivity activity, int error) throws Exception {
        // getClientCallback is not public, so it is reached through reflection. The view model is
        // scoped to the activity, so ViewModelProvider returns the instance the screen's prompt
        // registered with.
        Method client = BiometricViewModel.class.getDeclaredMethod("getClientCallback");
        client.setAccessible(true);
        BiometricPrompt.AuthenticationCallback callback = (BiometricPrompt.AuthenticationCallback)
                client.invoke(new ViewModelProvider(activity).get(BiometricViewModel.class));
        // Any code of zero or more is delivered as an authentication error; the tests pass -1 for
        // a success.
        if (error >= 0) {
            callback.onAuthenticationError(error, "closed");
            return;
        }
        // AuthenticationResult's constructor is not public. The result is built with a null crypto
        // object and an authentication type of 2.
        Constructor<BiometricPrompt.AuthenticationResult> result = BiometricPrompt.AuthenticationResult.class
                .getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        callback.onAuthenticationSucceeded(result.newInstance(null, 2));
    }

    static String[] stored(Context context) throws Exception {
        String[] enc = ApiFactory.getStoredCredentials(context);
        // The saved username and token are RSA-encrypted and decrypted with the private key stored
        // under the alias pls_bk_e.
        PrivateKey key = (PrivateKey) ApiFactory.getKeyStore().getKey("pls_bk_e", null);
        // Returns null when nothing is stored; otherwise the username is at index 0 and the
        // refresh token at index 1.
        return enc == null ? null : new String[] {ApiFactory.decryptRsa(enc[0], key), ApiFactory.decryptRsa(enc[1], key)};
    }

    static LoginActivity signIn(String username, String password) {
        // Unlike AppHarness.signIn, this leaves biometrics available and does not wait, so the
        // caller can follow the offer screen that sign-in opens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userDataFragment.userNameField.setText(username);
        login.userDataFragment.passwordField.setText(password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    static Intent next(Activity activity, Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        // The failure message names the expected screen and the last dialog's text, which shows
        // why a sign-in stopped. The one-slot array lets the lambda keep the intent it matched.
        assertTrue(type.getSimpleName() + " " + AppHarness.latestDialogMessage(), AppHarness.waitUntil(() ->
                (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(type.getName())));
        return next[0];
    }

    /** Offer, agree, and the next start signs in with the fingerprint (a refresh grant that renews the stored token). */
    @Test
    public void agreeingStoresTheCredentialsAndTheFingerprintSignsIn() throws Exception {
        // Runs the whole flow for two users in turn.
        for (String[] user : new String[][] {{"msmith", "Autumn#2026"}, {"jdoe", "Spring#2026"}}) {
            // Clearing preferences first means each pass starts with no stored credentials.
            ApiFactory.clearPreferences(RuntimeEnvironment.getApplication());
            LoginActivity login = signIn(user[0], user[1]);
            Intent offer = next(login, BiometricRegistrationActivity.class);
            BiometricRegistrationActivity register = (BiometricRegistrationActivity) AppHarness.start(offer);
            register.agreeButton.performClick();
            // -1 reports a successful read, after which the registration screen saves the
            // credentials and finishes.
            reader(register, -1);
            assertTrue(register.isFinishing());
            String[] saved = stored(register);
            assertEquals(user[0], saved[0]);
            // The server maps the stored refresh token to this user, which shows it is a token the
            // server issued.
            assertEquals(user[0], AppHarness.server.refreshTokens.get(saved[1]));
            // The sign-in screen goes on to the home screen only after it receives the offer
            // screen's result.
            AppHarness.returnResult(register, login, offer);
            next(login, MainActivity.class);

            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View prompt = again.findViewById(R.id.user_password_biometrics_prompt);
            // With credentials stored, a newly created sign-in screen shows the biometric prompt.
            assertEquals(View.VISIBLE, prompt.getVisibility());
            prompt.performClick();
            reader(again, -1);
            MainActivity main = (MainActivity) AppHarness.start(next(again, MainActivity.class));
            assertEquals(user[0], SessionManager.instance.username);
            // After the fingerprint sign-in, the stored refresh token is the same value that was
            // saved at registration.
            assertEquals(saved[1], stored(again)[1]);

            // A refresh within the session, then a logout: the stored token still signs in.
            SessionManager.instance.refreshAt = new Date(0);
            // Date(0) puts the refresh time in the past, so the next user interaction starts a
            // session refresh. The wait ends when refreshing turns false.
            main.onUserInteraction();
            assertTrue(AppHarness.waitUntil(() -> !SessionManager.instance.refreshing));
            main.presenter.logout();
            assertTrue(AppHarness.waitUntil(main::isFinishing));
            LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
            third.findViewById(R.id.user_password_biometrics_prompt).performClick();
            reader(third, -1);
            // After the in-session refresh and the logout, the stored token still opens the home
            // screen.
            next(third, MainActivity.class);
        }
    }

    /** Disagree asks once, and the offer is not made again; cancel keeps the form; a bad secret is forgotten. */
    @Test
    public void declineCancelAndCorruptCredentials() throws Exception {
        LoginActivity login = signIn("jdoe", "Spring#2026");
        BiometricRegistrationActivity register = (BiometricRegistrationActivity) AppHarness.start(next(login, BiometricRegistrationActivity.class));
        register.disagreeButton.performClick();
        // Declining asks once, with a dialog that points to the settings.
        assertEquals(register.getString(R.string.biometric_register_settings_prompt), AppHarness.latestDialogMessage());
        register.onBackPressed();
        // Pressing back does not close the screen while the dialog is open.
        assertFalse(register.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes the screen, and nothing is stored.
        assertTrue(AppHarness.waitUntil(register::isFinishing));
        assertNull(ApiFactory.getStoredCredentials(register));
        // A second sign-in goes straight to the home screen, so the offer is not made again after
        // a decline.
        next(signIn("jdoe", "Spring#2026"), MainActivity.class);

        // Stores a refresh token the server never issued.
        ApiFactory.saveCredentials(login, "jdoe", "not-a-refresh-token");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.onLoginAction();
        // Error 13 closes the prompt. The screen then focuses the password field and keeps the
        // stored credentials.
        reader(again, 13);
        assertTrue(again.userDataFragment.passwordField.editText.hasFocus());
        assertNotNull(ApiFactory.getStoredCredentials(again));

        // Overwrites a stored preference value. After the next successful read the screen reports
        // the credentials corrupt, forgets them and hides the biometric prompt.
        again.getSharedPreferences("885y877jlolx", Context.MODE_PRIVATE).edit().putString("bb4aadf7defd8d00==", "AAAA").commit();
        again.onLoginAction();
        reader(again, -1);
        assertTrue(AppHarness.waitUntil(() -> again.getString(R.string.biometric_error_corrupt_message).equals(AppHarness.latestDialogMessage())));
        assertNull(ApiFactory.getStoredCredentials(again));
        assertEquals(View.GONE, again.findViewById(R.id.user_password_biometrics_prompt).getVisibility());
    }

    /** From the drawer: off forgets the credentials, on registers them again (within the session); the FAQ link. */
    @Test
    public void settingsSwitchAndFaq() throws Exception {
        MainActivity main = AppHarness.signIn("kpatel", "Summer#2026");
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // AppHarness.signIn turned biometrics off, so they are turned back on. Credentials are
        // then stored with the session's refresh token, so the settings screen opens with the
        // switch on and enabled.
        ApiFactory.saveCredentials(main, "kpatel", app.session.SessionManager.instance.refreshToken);
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_fingerprint, 0);
        BiometricsSettingsActivity settings = (BiometricsSettingsActivity) AppHarness.start(next(main, BiometricsSettingsActivity.class));
        SwitchCompat toggle = settings.findViewById(R.id.biometric_settings_switch);
        assertTrue(toggle.isChecked() && toggle.isEnabled());
        // Switching off forgets the credentials at once, and switching on starts the registration
        // screen again.
        toggle.performClick();
        assertNull(ApiFactory.getStoredCredentials(settings));
        toggle.performClick();
        BiometricRegistrationActivity register = (BiometricRegistrationActivity) AppHarness.start(next(settings, BiometricRegistrationActivity.class));
        register.agreeButton.performClick();
        reader(register, -1);
        assertEquals("kpatel", stored(settings)[0]);
        // The newly registered token is again one the server issued to this user.
        assertEquals("kpatel", AppHarness.server.refreshTokens.get(stored(settings)[1]));

        settings.findViewById(R.id.biometric_settings_faq).performClick();
        next(settings, FaqActivity.class);
        // The FAQ link opens FaqActivity and leaves the settings screen open.
        assertFalse(settings.isFinishing());
    }
}
