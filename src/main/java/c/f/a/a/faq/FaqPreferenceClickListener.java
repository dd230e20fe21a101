package c.f.a.a.faq;

import android.content.Intent;

import androidx.preference.Preference;

import app.response.FaqCategory;

import com.selbevan.mobile.pls_android.views.faq.FaqSectionActivity;

/**
 * Opens the section screen for one FAQ category when its preference row is tapped.
 */
public final class FaqPreferenceClickListener implements Preference.d_2 {

    public final FaqPreferencesFragment fragment;
    public final FaqCategory category;

    public FaqPreferenceClickListener(FaqPreferencesFragment fragment, FaqCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final boolean a(Preference preference) {
        Intent intent = new Intent(fragment.s(), FaqSectionActivity.class);
        // The section screen receives the chosen category under the "model" extra.
        intent.putExtra("model", category);
        fragment.K0(intent);

        // Returning true marks the click as handled.
        return true;
    }
}
