/*
 * Fills the settings screen's subdescription label with a bulleted list of benefit descriptions
 * from the server. A parsed reply is built into an HTML unordered list, rendered with HtmlCompat,
 * and the label is made visible. A failure only hides loading: no error is shown and the label
 * keeps its current state.
 */
package notification.settings;

import android.view.View;

import androidx.core.text.HtmlCompat;

import api.ApiFactory;
import app.response.Benefit;

import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsSummaryCallback implements Callback<String> {

    public final SettingsPresenterImpl presenter;

    public SettingsSummaryCallback(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
        activity.hideLoading();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Benefit[] summaryArray = ApiFactory.parseJson(response.body(), Benefit[].class);
            if (summaryArray != null) {
                ArrayList<Benefit> summary = new ArrayList<>(Arrays.asList(summaryArray));
                NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
                activity.hideLoading();
                // For example, descriptions A and B build <ul><li>A</li><li>B</li></ul>. An empty
                // array builds <ul></ul>, and the label is still made visible.
                StringBuilder builder = new StringBuilder();
                builder.append("<ul>");
                for (Benefit b : summary) {
                    builder.append("<li>");
                    builder.append(b.getDescription());
                    builder.append("</li>");
                }
                builder.append("</ul>");
                // FROM_HTML_MODE_COMPACT separates block elements such as list items with single
                // line breaks.
                activity.subdescriptionLabel.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                activity.subdescriptionLabel.setVisibility(View.VISIBLE);
                return;
            }
        }
        NotificationSettingsActivity activity = (NotificationSettingsActivity) presenter.view;
        activity.hideLoading();
    }
}
