/*
 * Fills the account-details preference screen from the current session. After inflating the XML,
 * it looks up four rows by key. Name, email and phone get summaries from SessionManager, and
 * password gets a click listener that opens the change-password screen. The resource must be set
 * first, because every lookup reads the screen it creates.
 */
package app.more.preferences;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;

public class AccountDetailsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_account_details, rootKey);

        Preference namePref = null;
        // Each lookup re-reads the preference screen and skips the preference if the group or key
        // is absent, so a missing row in the XML is ignored rather than crashing.
        PreferenceGroup group = getPreferenceScreen();
        if (group != null) {
            namePref = group.findPreference("name");
        }

        if (namePref != null) {
            // The name comes from a SessionManager helper, while email and phone are read from its
            // instance fields.
            namePref.setSummary(SessionManager.fullName());
        }

        Preference emailPref = null;
        group = getPreferenceScreen();
        if (group != null) {
            emailPref = group.findPreference("email");
        }

        if (emailPref != null) {
            emailPref.setSummary(SessionManager.instance.email);
        }

        Preference phonePref = null;
        group = getPreferenceScreen();
        if (group != null) {
            phonePref = group.findPreference("phone");
        }

        if (phonePref != null) {
            String phone = SessionManager.instance.phone;
            // Only a 10-character value is reformatted: for example, "5551234567" becomes "(555)
            // 123-4567". A null value, or a value of any other length, is passed to setSummary
            // unchanged.
            boolean usFormat = (phone != null) && (phone.length() == 10);
            if (!usFormat) {
                phonePref.setSummary(phone);
            } else {
                String phoneFormatted = new StringBuilder("(")
                        .append(phone.substring(0, 3))
                        .append(") ")
                        .append(phone.substring(3, 6))
                        .append("-")
                        .append(phone.substring(6, 10))
                        .toString();
                phonePref.setSummary(phoneFormatted);
            }
        }

        Preference passwordPref = null;
        group = getPreferenceScreen();
        if (group != null) {
            passwordPref = group.findPreference("password");
        }

        if (passwordPref != null) {
            // The listener keeps this fragment so that it can start the activity from the
            // fragment's context.
            passwordPref.setOnPreferenceClickListener(new ChangePasswordPreferenceListener(this));
        }
    }
}
