package app.more.preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import b.t.f_2;

import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;

/**
 * Account details screen built from the preferences XML and filled with the signed-in user's name,
 * email and phone.
 */
public class AccountDetailsFragment extends f_2 {
    @Override
    public void L0(Bundle savedInstanceState, String rootKey) {
        // X is only set once the base onCreate has run, so inflating earlier is rejected outright.
        if (X == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context prefContext = v();
            PreferenceScreen prefScreen = X.c(prefContext, R.xml.preferences_account_details, null);
            Preference screenPref = prefScreen;
            if (rootKey != null) {
                // With a root key, only that nested screen is shown, and it must itself be a
                // PreferenceScreen.
                screenPref = prefScreen.Q(rootKey);
                if (!(screenPref instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }

            N0((PreferenceScreen) screenPref);

            Preference namePref = null;
            // Each lookup re-reads X.g and skips the preference if the group or key is absent, so
            // a missing row in the XML is ignored rather than crashing.
            PreferenceGroup group = X.g;
            if (group != null) {
                namePref = group.Q("name");
            }

            if (namePref != null) {
                namePref.L(SessionManager.fullName());
            }

            Preference emailPref = null;
            group = X.g;
            if (group != null) {
                emailPref = group.Q("email");
            }

            if (emailPref != null) {
                emailPref.L(SessionManager.accessToken.email);
            }

            Preference phonePref = null;
            group = X.g;
            if (group != null) {
                phonePref = group.Q("phone");
            }

            if (phonePref != null) {
                String phone = SessionManager.accessToken.phone;
                // Only a 10-digit value is formatted, as in 5551234567 becoming (555) 123-4567.
                // Any other length, or null, is shown as stored.
                boolean usFormat = (phone != null) && (phone.length() == 10);
                if (!usFormat) {
                    phonePref.L(phone);
                } else {
                    String phoneFormatted = new StringBuilder("(")
                            .append(phone.substring(0, 3))
                            .append(") ")
                            .append(phone.substring(3, 6))
                            .append("-")
                            .append(phone.substring(6, 10))
                            .toString();
                    phonePref.L(phoneFormatted);
                }
            }

            Preference passwordPref = null;
            group = X.g;
            if (group != null) {
                passwordPref = group.Q("password");
            }

            if (passwordPref != null) {
                // Tapping the password row opens the change-password screen.
                passwordPref.g = new ChangePasswordPreferenceListener(this);
            }
        }
    }
}
