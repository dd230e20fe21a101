/*
 * Binds each payment option (alert) to a row with a title, a description and phone and email
 * switches, matching it to the stored preference that has the same code. Rows with a matching
 * preference take their switch states from it. When the alert has a nonzero minimum, those rows
 * also show a tappable threshold amount. Rows without a match show both switches off and raise a
 * one-time error message on the hosting CardAlertsActivity. Taps are handled by ThresholdLinkSpan
 * and the two switch listeners, which receive this adapter and the matched preference, so they
 * work on the same preferences list.
 */
package app.cardalerts.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ValidationUtils;
import app.response.AlertSettings;
import app.response.PaymentOption;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.card_alerts.CardAlertsActivity;

import java.util.List;

public class CardAlertsAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    public boolean edited = false;
    /**
     * Once set, errorShown stays true, so the preferences error appears at most once for the life
     * of this adapter, however many rows lack a preference.
     */
    public boolean errorShown = false;

    /**
     * The row count comes from alerts alone; preferences may be in any order and is searched by
     * code on every bind.
     */
    public List<PaymentOption> alerts;
    public List<AlertSettings.AlertPreference> preferences;

    public CardAlertsAdapter(Context context, List<PaymentOption> alerts,
                             List<AlertSettings.AlertPreference> preferences) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.preferences = preferences;
        this.alerts = alerts;
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AlertViewHolder alertHolder = (AlertViewHolder) holder;
        PaymentOption alert = alerts.get(position);

        // A null minimum is written back into the alert as 0.0, so the zero check below and later
        // binds see a number instead of null.
        if (alert.getMinAmount() == null) {
            alert.setMinAmount(0.0);
        }

        // find the stored preference matching this alert's code
        String alertCode = alert.getCode();
        // index stays -1 when no preference carries this code; if several share it, the first one
        // found wins.
        int index = -1;
        for (int j = 0; j < preferences.size(); j++) {
            if (alertCode.equals(preferences.get(j).getCode())) {
                index = j;
                break;
            }
        }
        // With no matching preference the row shows the alert with both switches off and
        // unbound, so a recycled holder keeps nothing of the alert it last showed.
        if (index == -1) {
            alertHolder.title.setText(alert.getName());
            alertHolder.description.setText(alert.getDescription());
            alertHolder.phoneSwitch.setChecked(false);
            alertHolder.phoneSwitch.setOnClickListener(null);
            alertHolder.emailSwitch.setChecked(false);
            alertHolder.emailSwitch.setOnClickListener(null);
            // The message is shown only when the adapter's context is a CardAlertsActivity; in any
            // other context the row is still reset but nothing is shown.
            if (context instanceof CardAlertsActivity) {
                if (!errorShown) {
                    errorShown = true;
                    ((CardAlertsActivity) context).showMessage(context.getString(R.string.card_alert_preferences_error));
                }
            }
        } else {
            AlertSettings.AlertPreference pref = preferences.get(index);
            // A missing threshold defaults to the alert's minimum and is stored on the preference
            // itself, so the amount displayed and the value the listeners hold agree.
            if (pref.getThresholdAmount() == null) {
                pref.setThresholdAmount(alert.getMinAmount());
            }

            if (alertHolder.title != null) {
                alertHolder.title.setText(alert.getName());
            }

            if (alertHolder.description != null) {
                // A minimum of exactly 0.0, including a null minimum defaulted above, shows the
                // plain description with no amount span.
                if (alert.getMinAmount() == 0.0) {
                    alertHolder.description.setText(alert.getDescription());
                } else {
                    // For example, the description "Spend over" gives the prefix "Spend over ",
                    // which is 11 characters, so the amount span runs from index 11 to the end of
                    // the text.
                    String prefix = alert.getDescription() + " ";
                    String txt = prefix + ValidationUtils.formatCurrency(pref.getThresholdAmount());
                    SpannableString spanTxt = new SpannableString(txt);
                    // The span covers only the formatted amount: it starts at prefix.length(),
                    // after the description and its trailing space, and ends at the end of the
                    // text.
                    spanTxt.setSpan(new ThresholdLinkSpan(this, index, alert), prefix.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    alertHolder.description.setText(spanTxt);
                    // Installs link handling on the TextView so that taps on the amount reach the
                    // span.
                    alertHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // Set the state of the switch
            if (alertHolder.phoneSwitch != null) {
                // The checked state is set before the listener is attached, and setChecked does
                // not fire an OnClickListener, so binding is not seen as a user change.
                alertHolder.phoneSwitch.setChecked(pref.getDeliverAlertPhoneNumber());
                // A new listener on each bind holds this row's preference and holder, replacing
                // whatever the recycled holder had before.
                alertHolder.phoneSwitch.setOnClickListener(new PhoneSwitchClickListener(this, pref, alertHolder));
            }

            if (alertHolder.emailSwitch != null) {
                alertHolder.emailSwitch.setChecked(pref.getDeliverAlertEmail());
                alertHolder.emailSwitch.setOnClickListener(new EmailSwitchClickListener(this, pref, alertHolder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        View v = inflater.inflate(R.layout.view_card_alerts_preference, parent, false);
        AlertViewHolder holder = new AlertViewHolder(v);
        return holder;
    }

    /**
     * Caches the four view lookups once per inflated row; any of them may be null if the layout
     * lacks the id, which is why the preference branch of binding checks each one.
     */
    public static class AlertViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;

        public SwitchMaterial phoneSwitch;
        public SwitchMaterial emailSwitch;

        public AlertViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.card_alerts_preference_title);
            description = v.findViewById(R.id.card_alerts_description);

            emailSwitch = v.findViewById(R.id.card_alerts_email_switch);
            phoneSwitch = v.findViewById(R.id.card_alerts_phone_switch);
        }
    }
}
