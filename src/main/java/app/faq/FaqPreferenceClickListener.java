/*
 * Opens FaqSectionActivity for a single FAQ category when its preference row is tapped. Each row
 * has its own instance holding that row's category.
 */
package app.faq;

import android.content.Intent;

import androidx.preference.Preference;

import app.response.FaqCategory;

import com.selbevan.mobile.pls_android.views.faq.FaqSectionActivity;

public final class FaqPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final FaqPreferencesFragment fragment;
    public final FaqCategory category;

    public FaqPreferenceClickListener(FaqPreferencesFragment fragment, FaqCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), FaqSectionActivity.class);
        // The category travels under the extra key "model", so the receiving screen has to read it
        // back with that same key.
        intent.putExtra("model", category);
        fragment.startActivity(intent);

        // Returning true marks the click as handled, so no default preference action follows.
        return true;
    }
}
