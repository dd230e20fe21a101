/*
 * Opens ChangePasswordActivity, launched from the fragment, when the password row on the
 * account-details screen is clicked. Returning true reports the click as handled, so the
 * preference's default click handling does not run.
 */
package app.more.preferences;

import android.content.Intent;

import androidx.preference.Preference;

import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

import java.util.Objects;

public final class ChangePasswordPreferenceListener implements Preference.OnPreferenceClickListener {
    public final AccountDetailsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AccountDetailsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        fragment.startActivity(new Intent(fragment.getContext(), ChangePasswordActivity.class));
        return true;
    }

    public ChangePasswordPreferenceListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
