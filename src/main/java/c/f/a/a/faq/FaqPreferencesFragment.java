package c.f.a.a.faq;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import app.response.FaqCategory;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Preference screen that lists one tappable row per FAQ category passed in through the fragment
 * arguments.
 */
public class FaqPreferencesFragment extends b.t.f_2 {

    @Override
    public void L0(Bundle savedInstanceState, String rootKey) {
        // The preference manager is created in onCreate, so it must be present before the screen
        // can be inflated.
        if (X == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        N0(X.c(v(), R.xml.preferences_faq, X.g));
        PreferenceScreen screen = X.g;
        PreferenceCategory preferenceCategory = (PreferenceCategory) screen.Q("categories");
        Bundle extras = this.h_4;
        if (extras != null) {
            ArrayList<FaqCategory> categories = extras.getParcelableArrayList("list");
            // If there are no categories or the XML has no "categories" group, the screen stays
            // with only its static preferences.
            if (categories == null || preferenceCategory == null) {
                return;
            }
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                FaqCategory category = (FaqCategory) it.next();
                Preference preference = new Preference(screen.c_4, null);
                preference.M(category.getCategory());
                // Rows are made non-persistent so tapping them never writes values to shared
                // preferences.
                if (preference.C) {
                    preference.C = false;
                    preference.s();
                }
                preference.g = new FaqPreferenceClickListener(this, category);
                preferenceCategory.P(preference);
            }
        }
    }
}
