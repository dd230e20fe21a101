/*
 * Builds the FAQ category list as a preference screen. It loads the static layout, then adds one
 * tappable row per FaqCategory taken from the "list" argument set by FaqFragmentAttacher. Each
 * row's click listener starts FaqSectionActivity for that category.
 */
package app.faq;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.response.FaqCategory;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.Iterator;

public class FaqPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_faq);
        PreferenceScreen screen = getPreferenceScreen();
        // The "categories" key must exist in preferences_faq, because rows are added under that
        // group.
        PreferenceCategory preferenceCategory = screen.findPreference("categories");
        Bundle extras = getArguments();
        // If there are no arguments, only the static XML content is shown.
        if (extras != null) {
            ArrayList<FaqCategory> categories = extras.getParcelableArrayList("list");
            // A missing list or group leaves the screen with its XML content only, instead of
            // failing.
            if (categories == null || preferenceCategory == null) {
                return;
            }
            // Rows are added in list order, one per category, with no removal of duplicates.
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                FaqCategory category = (FaqCategory) it.next();
                Preference preference = new Preference(screen.getContext());
                preference.setTitle(category.getCategory());
                // Rows reserve no space for an icon, so titles line up with the category.
                preference.setIconSpaceReserved(false);
                // Each listener holds its own category, so a tap opens the matching section.
                preference.setOnPreferenceClickListener(new FaqPreferenceClickListener(this, category));
                preferenceCategory.addPreference(preference);
            }
        }
    }
}
