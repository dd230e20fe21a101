/*
 * Handles the reply to the schedule-links request by setting up the two month buttons. A
 * successful reply with exactly two links sets each button's text to a link name and attaches a
 * listener that opens that link's document. It then reveals the schedule container. A network
 * failure, a non-2xx status, a null parse or any other link count hides the bottom spinner and the
 * subtitle and shows the schedule error label instead.
 */
package app.xpress.benefits;

import android.view.View;

import app.response.NamedLink;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import api.ApiFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleItemsCallback implements Callback<String> {
    public final XpressBenefitsPresenter presenter;

    public ScheduleItemsCallback(XpressBenefitsPresenter xpressBenefitsPresenter) {
        this.presenter = xpressBenefitsPresenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
        xpressBenefitsActivity.bottomProgressBar.setVisibility(View.GONE);
        xpressBenefitsActivity.scheduleSubtitle.setVisibility(View.GONE);
        xpressBenefitsActivity.scheduleErrorLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String body = response.body();
            NamedLink[] linkArray = ApiFactory.parseJson(body, NamedLink[].class);
            if (linkArray != null) {
                ArrayList<NamedLink> links = new ArrayList<>(Arrays.asList(linkArray));
                XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
                // The bottom spinner is hidden first, whatever the link count turns out to be.
                xpressBenefitsActivity.bottomProgressBar.setVisibility(View.GONE);
                // exactly two schedule documents are expected, one per button
                if (links.size() != 2) {
                    xpressBenefitsActivity.bottomProgressBar.setVisibility(View.GONE);
                    xpressBenefitsActivity.scheduleSubtitle.setVisibility(View.GONE);
                    xpressBenefitsActivity.scheduleErrorLabel.setVisibility(View.VISIBLE);
                    return;
                }
                // Buttons are filled by position, element 0 then element 1. A reply of one or
                // three links never gets here, so no button is left half set.
                NamedLink monthOneLink = links.get(0);
                xpressBenefitsActivity.monthOneButton.setText(monthOneLink.getName());
                xpressBenefitsActivity.monthOneButton.setOnClickListener(new OpenScheduleDocumentListener(xpressBenefitsActivity, monthOneLink));
                NamedLink monthTwoLink = links.get(1);
                xpressBenefitsActivity.monthTwoButton.setText(monthTwoLink.getName());
                xpressBenefitsActivity.monthTwoButton.setOnClickListener(new OpenSchedulePdfListener(xpressBenefitsActivity, monthTwoLink));
                // The container is made visible only here.
                xpressBenefitsActivity.scheduleContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached on a non-2xx status or a null parse result.
        XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
        xpressBenefitsActivity.bottomProgressBar.setVisibility(View.GONE);
        xpressBenefitsActivity.scheduleSubtitle.setVisibility(View.GONE);
        xpressBenefitsActivity.scheduleErrorLabel.setVisibility(View.VISIBLE);
    }
}
