/*
 * Handles the reply to the benefits-list request. A successful reply is parsed into Benefit
 * objects, and their descriptions are rendered as a bullet list in the activity's subdescription
 * label. Only after that is the notification-preferences request enqueued, and
 * PlanResponseCallback handles its reply. A network failure, a non-2xx status or a null parse
 * result instead hides the top spinner and shows the enrollment-start container. The activity is
 * always reached by casting the presenter's view, so that view must be an XpressBenefitsActivity.
 */
package app.xpress.benefits;

import android.view.View;

import androidx.core.text.HtmlCompat;

import app.response.Benefit;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import api.ApiFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BenefitsListCallback implements Callback<String> {
    public final XpressBenefitsPresenter presenter;

    public BenefitsListCallback(XpressBenefitsPresenter xpressBenefitsPresenter) {
        this.presenter = xpressBenefitsPresenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
        xpressBenefitsActivity.topProgressBar.setVisibility(View.GONE);
        xpressBenefitsActivity.enrollmentStartContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String body = response.body();
            // A null result skips the whole success branch and falls through to the same fallback
            // as onFailure.
            Benefit[] benefitArray = ApiFactory.parseJson(body, Benefit[].class);
            if (benefitArray != null) {
                ArrayList<Benefit> benefits = new ArrayList<>(Arrays.asList(benefitArray));
                XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
                Objects.requireNonNull(xpressBenefitsActivity);
                // render the benefits as an HTML bullet list
                StringBuilder builder = new StringBuilder("<ul>");
                Iterator<Benefit> it = benefits.iterator();
                while (it.hasNext()) {
                    // Descriptions are inserted as raw markup, so two benefits A and B give
                    // <ul><li>A</li><li>B</li></ul>. An empty array gives <ul></ul> and still goes
                    // on to the preferences request.
                    builder.append("<li>" + it.next().getDescription() + "</li>");
                }
                builder.append("</ul>");
                String html = builder.toString();
                xpressBenefitsActivity.subdescriptionLabel.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
                XpressBenefitsPresenter presenter = (XpressBenefitsPresenter) xpressBenefitsActivity.presenter;
                retrofit2.Call<String> notificationPreferences = presenter.service.getNotificationPreferences();
                notificationPreferences.enqueue(new PlanResponseCallback(presenter));
                return;
            }
        }
        // Reached on a non-2xx status or a null parse result.
        XpressBenefitsActivity xpressBenefitsActivity = (XpressBenefitsActivity) this.presenter.view;
        xpressBenefitsActivity.topProgressBar.setVisibility(View.GONE);
        xpressBenefitsActivity.enrollmentStartContainer.setVisibility(View.VISIBLE);
    }
}
