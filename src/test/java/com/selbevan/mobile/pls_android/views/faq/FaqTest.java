/*
 * Opens the FAQ screen from sign-in against the AppHarness backend and checks three things: the
 * categories load into a preference list, a category opens a section whose expandable list keeps
 * one question open at a time, and a missing "faqs" entry gives an error dialog with no fragment
 * added. openFromSignIn is the shared entry point, and the failure test removes the backend data
 * and restores it in a finally block.
 */
package com.selbevan.mobile.pls_android.views.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    /**
     * Taps the FAQ link on a fresh login screen and starts the activity it requested.
     */
    private FaqActivity openFromSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.faqs).performClick();
        return (FaqActivity) AppHarness.start(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theCategoriesOpenASectionWithOneQuestionOpenAtATime() throws Exception {
        FaqActivity faq = openFromSignIn();
        // A one-element array lets the polling lambda, which can only capture effectively final
        // locals, hand the found category back to the test.
        PreferenceCategory[] categories = new PreferenceCategory[1];
        assertTrue(AppHarness.waitUntil(() -> {
            // The list fragment and its preferences appear only after the asynchronous load, so
            // each poll looks them up again and allows for a fragment that is not there yet.
            PreferenceFragmentCompat list = (PreferenceFragmentCompat) faq.getSupportFragmentManager()
                    .findFragmentById(R.id.activity_faq_container);
            categories[0] = list == null ? null : list.findPreference("categories");
            return categories[0] != null && categories[0].getPreferenceCount() == 2;
        }));
        assertEquals("Account", categories[0].getPreference(1).getTitle().toString());
        categories[0].getPreference(0).performClick();

        FaqSectionActivity section = (FaqSectionActivity) AppHarness.start(shadowOf(faq).getNextStartedActivity());
        assertEquals("Card FAQs", section.titleView.getText().toString());
        ExpandableListView questions = section.findViewById(R.id.faq_expandable_list);
        assertEquals(2, questions.getExpandableListAdapter().getGroupCount());
        // Expanding the second group collapses the first, so only one question is open afterwards.
        questions.expandGroup(0);
        questions.expandGroup(1);
        assertFalse(questions.isGroupExpanded(0));
        assertTrue(questions.isGroupExpanded(1));
        TextView question = questions.getExpandableListAdapter().getGroupView(1, true, null, questions).findViewById(R.id.faqQuestion);
        // The question's accessibility description adds its expanded state after the question
        // text.
        assertEquals("How do I freeze my card? Expanded", question.getContentDescription().toString());
    }

    @Test
    public void aFailedLoadShowsTheError() throws Exception {
        JsonElement faqs = AppHarness.server.data.remove("faqs");
        try {
            FaqActivity faq = openFromSignIn();
            assertTrue(AppHarness.waitUntil(() -> AppHarness.latestDialogMessage() != null));
            assertEquals("The FAQs are unavailable.", AppHarness.latestDialogMessage());
            // When the load fails, no list fragment is ever added to the activity.
            assertTrue(faq.getSupportFragmentManager().getFragments().isEmpty());
        } finally {
            AppHarness.server.data.add("faqs", faqs);
        }
    }
}
