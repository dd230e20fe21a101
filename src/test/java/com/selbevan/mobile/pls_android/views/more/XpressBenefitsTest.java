package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.Document;

import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XpressBenefitsTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static XpressBenefitsActivity open(String username, String password) throws Exception {
        MainActivity main = AppHarness.signIn(username, password);
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_xpress_benefits, 0);
        return (XpressBenefitsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBenefitsPlanAndScheduleShowAndTheChannelIsSaved() throws Exception {
        JsonObject xpress = AppHarness.server.data.getAsJsonObject("notifications").getAsJsonObject("jdoe").getAsJsonArray("preferences").get(1).getAsJsonObject();
        xpress.remove("allowInApp");
        XpressBenefitsActivity screen = open("jdoe", "Spring#2026");
        assertTrue(AppHarness.waitUntil(() -> screen.settingsContainer.getVisibility() == View.VISIBLE && screen.monthTwoButton.getVisibility() == View.VISIBLE));
        assertTrue(screen.subdescriptionLabel.getText().toString().contains("Social Security"));
        assertFalse(screen.xpressBenefitsSwitch.isChecked());

        screen.monthTwoButton.performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        Document document = (Document) pdf.getBundleExtra("params").getSerializable("document");
        assertEquals("https://docs.test/xb/2026-12.pdf", document.url);

        screen.xpressBenefitsSwitch.performClick();
        screen.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> xpress.has("allowInApp") && xpress.get("allowInApp").getAsBoolean()));
    }

    @Test
    public void enrollmentChecksItsFieldsThenReturnsToTheBenefits() throws Exception {
        XpressBenefitsActivity screen = open("msmith", "Autumn#2026");
        assertTrue(AppHarness.waitUntil(() -> screen.enrollmentStartContainer.getVisibility() == View.VISIBLE));
        screen.enrollmentStartButton.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        XpressBenefitsEnrollmentActivity enrollment = (XpressBenefitsEnrollmentActivity) AppHarness.start(started);
        assertEquals(AppHarness.server.user("msmith").get("lastName").getAsString(), enrollment.lastNameField.getText());
        enrollment.dobField.setText("07/19/1979");
        enrollment.ssnField.setText("123456789");
        enrollment.checkNumberField.setText("1042");
        enrollment.checkDateField.setText("11/03/2026");
        View submit = enrollment.findViewById(R.id.nxpress_benefits_enrollment_submit_button);
        // The amount left empty: nothing is sent.
        int asked = AppHarness.server.requests.size();
        submit.performClick();
        AppHarness.waitUntil(() -> false == true || AppHarness.server.requests.size() > asked);
        assertFalse(AppHarness.server.requests.contains("POST xpressbenefit/SetXPressBenefitsNotificationEnrollment"));

        enrollment.checkAmountField.setText("$1,250.00");
        submit.performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(enrollment).getResultCode() == Activity.RESULT_OK && enrollment.isFinishing()));
        AppHarness.returnResult(enrollment, screen, started);
        assertTrue(AppHarness.waitUntil(() -> screen.enrollmentStartContainer.getVisibility() == View.GONE && screen.topProgressBar.getVisibility() == View.VISIBLE));
    }
}
