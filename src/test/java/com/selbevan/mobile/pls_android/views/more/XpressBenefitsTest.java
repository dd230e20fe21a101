/*
 * Drives the Xpress Benefits screen end to end under Robolectric, against backend data that the
 * tests read and edit as JSON. Each test signs in through AppHarness, opens the screen from the
 * main drawer and waits for views to appear, because the screen fills in asynchronously. The first
 * test checks the benefit text, turns on and saves the in-app setting, then opens one month's PDF.
 * The second walks the enrollment form through a recreation, its help dialog and a validation
 * failure, then returns its result to the benefits screen, which then shows the saved setting.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.xpress.benefits.enrollment.HelpDialogFragment;

import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Xpress Benefits from the drawer: benefit types, plan, schedule, save, and the enrollment. */
@RunWith(RobolectricTestRunner.class)
public class XpressBenefitsTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before each test, because both tests read and change AppHarness.server.data.
        AppHarness.startBackend();
    }

    private static JsonObject xpressPreference(String username) {
        // Reaches the user's second notification preference in the server's JSON. Gson hands back
        // the stored object itself, so an edit made here before the screen opens reaches the app.
        // The test also reads the same object again after the save.
        return AppHarness.server.data.getAsJsonObject("notifications").getAsJsonObject(username).getAsJsonArray("preferences").get(1).getAsJsonObject();
    }

    private static XpressBenefitsActivity open(String username, String password) throws Exception {
        MainActivity main = AppHarness.signIn(username, password);
        // Fires the drawer item as if it were tapped. Robolectric only records the activity this
        // starts, so the next line launches it from the captured intent.
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_xpress_benefits, 0);
        return (XpressBenefitsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBenefitsPlanAndScheduleShowTheChannelIsSavedAndAMonthOpens() throws Exception {
        JsonObject xpress = xpressPreference("jdoe");
        // With the key gone the switch must start off, so the click below turns it on.
        xpress.remove("allowInApp");
        XpressBenefitsActivity screen = open("jdoe", "Spring#2026");
        assertTrue(AppHarness.waitUntil(() -> screen.settingsContainer.getVisibility() == View.VISIBLE && screen.scheduleContainer.getVisibility() == View.VISIBLE));
        assertTrue(screen.subdescriptionLabel.getText().toString().contains("Supplemental Security Income"));
        assertEquals("Tell me when my benefits are on the way.", screen.descriptionLabel.getText().toString());
        assertFalse(screen.xpressBenefitsSwitch.isChecked());

        screen.xpressBenefitsSwitch.performClick();
        screen.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> "Your Xpress Benefits settings were saved.".equals(AppHarness.latestDialogMessage())));
        // The save must reach the backend's data, not only the screen.
        assertTrue(xpress.get("allowInApp").getAsBoolean());

        assertEquals("December", screen.monthTwoButton.getText().toString());
        // The second month button opens the PDF viewer, titled with that month, once its single
        // page has rendered.
        screen.monthTwoButton.performClick();
        PDFRendererHeaderActivity pdf = (PDFRendererHeaderActivity) AppHarness.start(shadowOf(screen).getNextStartedActivity());
        assertTrue(AppHarness.waitUntil(() -> pdf.pdfFragment.pdfView.getPageCount() == 1));
        assertEquals("December", pdf.titleView.getText().toString());
    }

    @Test
    public void enrollmentShowsItsHelpChecksItsFieldsAndReturnsToTheBenefits() throws Exception {
        XpressBenefitsActivity screen = open("msmith", "Autumn#2026");
        // This user sees the enrollment start; the end of the test checks that it is hidden once
        // enrollment succeeds.
        assertTrue(AppHarness.waitUntil(() -> screen.enrollmentStartContainer.getVisibility() == View.VISIBLE));
        screen.enrollmentStartButton.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Built with a controller rather than AppHarness.start, so that the activity can be
        // recreated below.
        ActivityController<XpressBenefitsEnrollmentActivity> controller = Robolectric.buildActivity(XpressBenefitsEnrollmentActivity.class, started).setup();
        XpressBenefitsEnrollmentActivity first = controller.get();
        assertEquals("11/30/1979", first.dobField.getText());
        // The date of birth comes filled in and locked; only the other fields are typed.
        assertFalse(first.dobField.editText.isEnabled());
        assertEquals("Smith", first.lastNameField.getText());

        // The date help, then the screen made again (as after a rotation): the platform makes the
        // dialog again, and each field keeps its own text.
        first.ssnField.setText("123456789");
        first.checkDateHelp.performClick();
        assertTrue(AppHarness.waitUntil(() -> first.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        XpressBenefitsEnrollmentActivity enrollment = controller.recreate().get();
        assertEquals("11/30/1979 123456789 Smith", enrollment.dobField.getText() + " " + enrollment.ssnField.getText() + " " + enrollment.lastNameField.getText());
        HelpDialogFragment help = (HelpDialogFragment) enrollment.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog that is made again keeps the help page it was opened with.
        assertEquals(2, help.index);
        assertNotNull(help.helpImage.getDrawable());
        // Tapping the image closes the dialog, so the fragment tag disappears.
        help.helpImage.performClick();
        assertTrue(AppHarness.waitUntil(() -> enrollment.getSupportFragmentManager().findFragmentByTag("dialog") == null));

        enrollment.checkNumberField.setText("1042");
        enrollment.checkDateField.setText("11/03/2026");
        View submit = enrollment.findViewById(R.id.nxpress_benefits_enrollment_submit_button);
        // The amount left empty: the field says so and nothing is sent.
        submit.performClick();
        assertNotNull(enrollment.checkAmountField.editTextLayout.getError());
        // loading stays false, which shows that no request was started.
        assertFalse(enrollment.loading);

        // Typed as currency text with a symbol and a separator, which the form accepts.
        enrollment.checkAmountField.setText("$1,250.00");
        submit.performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(enrollment).getResultCode() == Activity.RESULT_OK && enrollment.isFinishing()));
        assertTrue(xpressPreference("msmith").get("allowInApp").getAsBoolean());
        // Delivers the finished enrollment's result, with the intent that started it, to the
        // benefits screen that is waiting for it.
        AppHarness.returnResult(enrollment, screen, started);
        assertTrue(AppHarness.waitUntil(() -> screen.settingsContainer.getVisibility() == View.VISIBLE && screen.xpressBenefitsSwitch.isChecked()));
        assertEquals(View.GONE, screen.enrollmentStartContainer.getVisibility());
    }
}
