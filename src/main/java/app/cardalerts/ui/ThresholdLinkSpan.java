/*
 * Tapping the span inflates a threshold input, fills it with the current threshold of the
 * preference at prefIndex in the adapter's list, and opens a themed dialog titled with the alert's
 * name. Checks run in a fixed order: the field's own validation, then the minimum, then the
 * maximum when the alert has one. The first check that fails ends the handler with the dialog
 * still open. An accepted amount is written into the adapter's preference in place, the adapter is
 * flagged edited and redrawn, and only then does the dialog close.
 */
package app.cardalerts.ui;

import android.content.DialogInterface;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.ValidationUtils;
import app.response.PaymentOption;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * The alert's amount in a row's description: a tap asks for a new threshold, which must lie
 * between the alert's minimum and maximum, and stores it on the row's preference.
 */
public class ThresholdLinkSpan extends ClickableSpan {
    public final CardAlertsAdapter adapter;
    /**
     * Index into adapter.preferences, used both to fill the field and to store the result, so that
     * position must still hold the same preference when OK is tapped.
     */
    public final int prefIndex;
    public final PaymentOption alert;

    public ThresholdLinkSpan(CardAlertsAdapter adapter, int prefIndex, PaymentOption alert) {
        this.adapter = adapter;
        this.prefIndex = prefIndex;
        this.alert = alert;
    }

    @Override
    public void onClick(View widget) {
        View view = adapter.inflater.inflate(R.layout.view_card_alerts_threshold_input, null);
        final FormTextField field = view.findViewById(R.id.input);
        // The field starts with the stored threshold as currency text, so OK without an edit
        // checks the current value against the range again.
        field.setText(ValidationUtils.formatCurrency(adapter.preferences.get(prefIndex).getThresholdAmount()));

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.AlertDialog));
        builder.setTitle(alert.getName());
        builder.setMessage(R.string.card_alert_preferences_threshold_dialog_message);
        builder.setView(view);
        builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);
        // OK is handled once the dialog shows, so the dialog stays open on an amount out of range.
        builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A false result from validate() stops here, before any parsing, and
                        // leaves the dialog open.
                        if (!field.validate()) {
                            return;
                        }
                        double amount = ValidationUtils.parseCurrency(field.getText());
                        // The minimum is checked on every accepted entry; for example, with a
                        // minimum of 5, an entry of 4.99 puts the minimum error, holding 5
                        // formatted as currency, on the field.
                        if (amount < alert.getMinAmount()) {
                            field.setError(adapter.context.getString(R.string.card_alert_preferences_threshold_min_error,
                                    ValidationUtils.formatCurrency(alert.getMinAmount())));
                            return;
                        }
                        // A null maximum means no upper bound, so any amount at or above the
                        // minimum passes.
                        if (alert.getMaxAmount() != null && amount > alert.getMaxAmount()) {
                            field.setError(adapter.context.getString(R.string.card_alert_preferences_threshold_max_error,
                                    ValidationUtils.formatCurrency(alert.getMaxAmount())));
                            return;
                        }
                        // The preference object is changed in place, so the settings that Save
                        // sends already hold the new threshold.
                        adapter.preferences.get(prefIndex).setThresholdAmount(amount);
                        adapter.edited = true;
                        // Binds the rows again from the changed preferences.
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}
