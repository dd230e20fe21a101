/*
 * Shows the benefits screen as three cards: a top card that shows loading, an error or an
 * enrollment start button, a settings card with a switch and a save button, and a schedule card
 * with two month buttons. onCreate binds the views and passes this activity to each click
 * listener. It then creates the presenter and at once queues two requests on the presenter's
 * service, one for benefit types and one for current documents. Each request's callback holds that
 * same presenter. onActivityResult queues the benefit-type request again, but only for request
 * code 0 with RESULT_OK.
 */
package com.selbevan.mobile.pls_android.views.more.xpress_benefits;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import app.response.NotificationPreference;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.xpress.benefits.BenefitsListCallback;
import app.xpress.benefits.EnrollClickListener;
import app.xpress.benefits.RefreshBenefitsClickListener;
import app.xpress.benefits.SaveCheckboxClickListener;
import app.xpress.benefits.ScheduleItemsCallback;
import app.xpress.benefits.XpressBenefitsContract;
import app.xpress.benefits.XpressBenefitsPresenter;
import app.xpress.benefits.XpressBenefitsView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selbevan.mobile.pls_android.R;

public class XpressBenefitsActivity extends HeaderActivity implements XpressBenefitsView {
    /**
     * Declared as the contract type, but onCreate and onActivityResult cast it to
     * XpressBenefitsPresenter to reach its service, so any other implementation would throw
     * ClassCastException there.
     */
    public XpressBenefitsContract presenter;
    @Nullable
    public NotificationPreference notificationPreference = null;
    public ProgressBar topProgressBar;
    public TextView topErrorLabel;

    public ConstraintLayout enrollmentStartContainer;
    public MaterialButton enrollmentStartButton;

    public ConstraintLayout settingsContainer;
    public TextView descriptionLabel;
    public TextView subdescriptionLabel;
    public SwitchMaterial xpressBenefitsSwitch;
    public MaterialButton saveButton;

    @Nullable
    public String descriptionText;

    public ProgressBar bottomProgressBar;
    public LinearLayout scheduleContainer;
    public TextView scheduleSubtitle;
    public MaterialButton monthOneButton;
    public MaterialButton monthTwoButton;
    public TextView scheduleErrorLabel;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_xpress_benefits;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(
                getString(R.string.xpress_benefits_enrollment_title),
                null,
                true
        );
    }

    public void showSaveError() {
        // Loading is hidden before the error is shown, so the spinner does not stay up behind the
        // error; the failure string gets the notification type as its format argument and no
        // title.
        hideLoading();
        showErrorWithTitle(null, String.format(getString(R.string.notification_settings_save_failure), notificationPreference.getNotificationType()));
    }

    /*
     *  VIEW
     */

    public final void showTopError() {
        // Replaces the top spinner with the error label; the start and settings containers keep
        // their current visibility.
        topProgressBar.setVisibility(View.GONE);
        topErrorLabel.setVisibility(View.VISIBLE);
    }

    /*
     *  ACTIVITY LIFE CYCLE
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result, including a cancel, leaves the screen as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Toggle button to loading state
            enrollmentStartContainer.setVisibility(View.GONE);
            topProgressBar.setVisibility(View.VISIBLE);
            XpressBenefitsPresenter benefitsPresenter = (XpressBenefitsPresenter) presenter;
            // Asks again for the benefit types; the reply goes to a new BenefitsListCallback that
            // holds the same presenter as the first request in onCreate.
            benefitsPresenter.service.getBenefitTypes().enqueue(new BenefitsListCallback(benefitsPresenter));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the title as HTML so that a small superscript ® follows the title string; it
        // replaces the plain title from getHeaderInfo only when titleView exists.
        Spanned superScriptedHeaderTitle = HtmlCompat.fromHtml(getString(R.string.xpress_benefits_enrollment_title) + "<sup><small>\u00ae</small></sup>", Html.FROM_HTML_MODE_LEGACY );
        if (titleView != null) titleView.setText(superScriptedHeaderTitle);

        // Created before the listeners and requests below, because both requests go through
        // presenter.service.
        presenter = new XpressBenefitsPresenter(this);

        // First card elements
        topProgressBar = findViewById(R.id.xpress_benefits_card_top_progressbar);
        topErrorLabel = findViewById(R.id.xpress_benefits_card_top_error);

        enrollmentStartContainer = findViewById(R.id.xpress_benefits_enrollment_start_container);
        // enrollmentStartContainer is used without a null check, so the layout must contain it, or
        // this line throws.
        enrollmentStartButton = enrollmentStartContainer.findViewById(R.id.xpress_benefits_enrollment_start_button);
        if (enrollmentStartButton != null) {
            enrollmentStartButton.setOnClickListener(new EnrollClickListener(this));
        }


        // Second card elements
        settingsContainer = findViewById(R.id.xpress_benefits_settings_container);
        // The settings children are looked up only when the container exists. Inside it, the
        // switch and save button are used unchecked, so both must be present in that container.
        if (settingsContainer != null) {
            descriptionLabel = settingsContainer.findViewById(R.id.xpress_benefits_description_label);
            subdescriptionLabel = settingsContainer.findViewById(R.id.xpress_benefits_subdescription_label);
            xpressBenefitsSwitch = settingsContainer.findViewById(R.id.inapp_xpress_benefits_switch);
            xpressBenefitsSwitch.setOnClickListener(new SaveCheckboxClickListener(this));
            saveButton = settingsContainer.findViewById(R.id.xpress_benefits_settings_save_button);
            saveButton.setOnClickListener(new RefreshBenefitsClickListener(this));
        }


        // Third card elements
        bottomProgressBar = findViewById(R.id.xpress_benefits_card_bottom_progressbar);
        scheduleContainer = findViewById(R.id.xpress_benefits_schedule_container);
        // Without the schedule container, both month buttons stay null.
        if (scheduleContainer != null) {
            monthOneButton = scheduleContainer.findViewById(R.id.xpress_benefits_schedule_month_one);
            monthTwoButton = scheduleContainer.findViewById(R.id.xpress_benefits_schedule_month_two);
        }


        // Looked up in the whole activity rather than inside scheduleContainer, so they are found
        // even when that container is absent.
        scheduleSubtitle = findViewById(R.id.xpress_benefits_schedule_subtitle);
        scheduleErrorLabel = findViewById(R.id.xpress_benefits_schedule_error);

        // Both requests run on every create, and this code fixes no order for their replies. Both
        // casts refer to the one presenter, so both callbacks update the same object.
        XpressBenefitsPresenter benefitsPresenter = (XpressBenefitsPresenter) presenter;
        benefitsPresenter.service.getBenefitTypes().enqueue(new BenefitsListCallback(benefitsPresenter));
        XpressBenefitsPresenter schedulePresenter = (XpressBenefitsPresenter) presenter;
        schedulePresenter.service.getCurrentDocuments().enqueue(new ScheduleItemsCallback(schedulePresenter));
    }
}
