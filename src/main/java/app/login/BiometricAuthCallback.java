package app.login;

import androidx.biometric.BiometricPrompt;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import java.security.KeyStore;
import java.security.PrivateKey;

/**
 * After a successful biometric prompt, decrypts the stored credentials and logs in with them.
 */
public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity activity;

    public BiometricAuthCallback(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        // 13: negative button pressed, 10: cancelled by the user
        if (errCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errCode == BiometricPrompt.ERROR_USER_CANCELED) {
            // Only these two cancellation codes reach the manager; every other error is ignored
            // here.
            this.activity.biometricManager.onCancelled();
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

        String[] storedCredentials = ApiFactory.getStoredCredentials(this.activity);
        // Stays null when no pair of stored credentials or no keystore is found, which takes the
        // failure path below.
        String[] decryptedCredentials = null;

        try {
            if (storedCredentials != null && storedCredentials.length == 2) {
                KeyStore keyStore = ApiFactory.getKeyStore();
                if (keyStore != null) {
                    decryptedCredentials = new String[2];
                    // Both entries are decrypted with the same keystore private key under alias
                    // pls_bk_e.
                    decryptedCredentials[0] = ApiFactory.decryptRsa(storedCredentials[0], (PrivateKey) keyStore.getKey("pls_bk_e", null));
                    decryptedCredentials[1] = ApiFactory.decryptRsa(storedCredentials[1], (PrivateKey) keyStore.getKey("pls_bk_e", null));
                }
            }
        } catch (Exception e) {
            // reading the key from the keystore or decrypting the credentials failed
            e.getStackTrace();
            // null is the only signal that takes the failure path below.
            decryptedCredentials = null;
        }

        // A non-null array can still hold null entries, and login is then called with them.
        if (decryptedCredentials != null) {
            // log in with the decrypted credentials
            this.activity.login(decryptedCredentials[0], decryptedCredentials[1], true);
        } else {
            // unable to get decrypted credentials so run biometric fail task
            this.activity.runOnUiThread(new BiometricErrorTask(this.activity));
            // Runs right away on the calling thread, while the error task is only posted to the UI
            // thread.
            this.activity.onBiometricLoginFailed();
        }
    }

}
