/*
 * Handles the reply to the notification-preferences request that BenefitsListCallback chains after
 * the benefits list. It searches the parsed preferences for the Xpress Benefits entry and stores
 * that entry in the activity's notificationPreference field. It then fills the description label
 * and the switch from the entry and reveals the subdescription and settings sections. The switch
 * and save listeners later change and send that stored object. A failure, an empty list, or no
 * match with nothing stored before all end in showTopError.
 */
package app.xpress.benefits;

import android.view.View;

import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import api.ApiFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanResponseCallback implements Callback<String> {
    public final XpressBenefitsPresenter presenter;

    public PlanResponseCallback(XpressBenefitsPresenter xpressBenefitsPresenter) {
        this.presenter = xpressBenefitsPresenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ((XpressBenefitsActivity) this.presenter.view).showTopError();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String body = response.body();
            NotificationPreference[] preferenceArray = ApiFactory.parseJson(body, NotificationPreference[].class);
            if (preferenceArray != null) {
                ArrayList<NotificationPreference> preferences = new ArrayList<>(Arrays.asList(preferenceArray));
                XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
                Objects.requireNonNull(xpressBenefitsActivity);
                // An empty array is an error too, just like a null parse.
                if (preferences.size() < 1) {
                    xpressBenefitsActivity.showTopError();
                    return;
                }
                // pick the Xpress Benefits entry among all notification preferences
                Iterator<NotificationPreference> it = preferences.iterator();
                while (it.hasNext()) {
                    NotificationPreference notificationPreference = it.next();
                    // The match is exact and case-sensitive; a preference without a type is skipped.
                    if ("Xpress Benefits".equals(notificationPreference.getNotificationType())) {
                        xpressBenefitsActivity.notificationPreference = notificationPreference;
                        break;
                    }
                }
                // Error when no entry matched, unless notificationPreference was already set by an
                // earlier load.
                if (xpressBenefitsActivity.notificationPreference == null) {
                    xpressBenefitsActivity.showTopError();
                    return;
                }
                // The description is kept in descriptionText as well as shown in the label.
                String description = xpressBenefitsActivity.descriptionText = xpressBenefitsActivity.notificationPreference.getDescription();
                xpressBenefitsActivity.descriptionLabel.setText(description);
                // A null allowInApp leaves the switch unchecked. For example, entries of type SMS
                // and Xpress Benefits, the second with allowInApp null, select the second entry
                // and show the switch off.
                xpressBenefitsActivity.xpressBenefitsSwitch.setChecked(Boolean.TRUE.equals(xpressBenefitsActivity.notificationPreference.getAllowInApp()));
                xpressBenefitsActivity.subdescriptionLabel.setVisibility(View.VISIBLE);
                xpressBenefitsActivity.settingsContainer.setVisibility(View.VISIBLE);
                // The top spinner is hidden only on this path; error paths rely on
                // showTopError.
                xpressBenefitsActivity.topProgressBar.setVisibility(View.GONE);
                return;
            }
        }
        ((XpressBenefitsActivity) this.presenter.view).showTopError();
    }
}
