/*
 * Card alert preferences screen. On creation it reads the card number for the title, wires the
 * phone, email and save controls to listener classes, shows loading and requests the alert
 * preferences through the presenter's apiService, with AlertsLoadCallback handling the reply.
 * Phone and email are edited in a dialog built by showContactDialog and prefilled from the visible
 * text. showErrorDialog and showMessage both clear the loading indicator before showing their
 * dialog. The public fields, adapter and hasChanges among them, hold the state onBackClicked reads
 * to choose between closing and asking for confirmation.
 */
package com.selbevan.mobile.pls_android.views.card_management.card_alerts;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValidationUtils;
import app.response.AlertSettings;
import app.response.PaymentOption;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.mobile.client.core.ui.cards.alerts.AlertsLoadCallback;
import app.cardalerts.ui.CardAlertsAdapter;
import app.mobile.client.core.ui.cards.alerts.CardAlertsPresenter;
import app.mobile.client.core.ui.cards.alerts.CardAlertsPresenterImpl;
import app.mobile.client.core.ui.cards.alerts.ContactDialogShowListener;
import app.mobile.client.core.ui.cards.alerts.ContactStepTwoHost;
import app.mobile.client.core.ui.cards.alerts.CancelListener;
import app.mobile.client.core.ui.cards.alerts.EmailClickListener;
import app.mobile.client.core.ui.cards.alerts.ErrorOkListener;
import app.mobile.client.core.ui.cards.alerts.LeaveConfirmListener;
import app.mobile.client.core.ui.cards.alerts.MessageOkListener;
import app.mobile.client.core.ui.cards.alerts.PhoneClickListener;
import app.mobile.client.core.ui.cards.alerts.SaveClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.List;

public class CardAlertsActivity extends HeaderActivity implements ContactStepTwoHost {
    /**
     * Chooses which contact dialog showContactDialog builds; any value other than PHONE gets the
     * email dialog.
     */
    public enum ContactType {
        PHONE,
        EMAIL
    }

    public CardAlertsPresenter alertsPresenter;
    public TextView           emailText, phoneText;
    public LinearLayout       emailContainer, phoneContainer;
    public RecyclerView       recyclerView;
    public MaterialButton     saveButton;
    public String             cardNumber;

    public CardAlertsAdapter adapter;
    public List<PaymentOption>      alerts;
    public AlertSettings settings;

    /**
     * Together with adapter.edited, decides whether leaving needs confirmation; it starts false.
     */
    public boolean hasChanges = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_card_alerts;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(null, null, true);
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same unsaved-changes check as the header back
        // button.
        onBackClicked();
    }

    @Override
    public void onBackClicked() {
        // Parsed as (adapter != null && adapter.edited) || hasChanges: a confirmation appears once
        // the list (adapter.edited) or the contacts were edited and not saved; otherwise the screen closes at once.
        if(adapter != null && adapter.edited || hasChanges) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
            builder.setCancelable(false);
            builder.setMessage(R.string.card_alert_preferences_back_message);
            builder.setPositiveButton(R.string.card_alert_preferences_back_leave, new LeaveConfirmListener(this));
            // Cancel passes no listener, so it only closes the dialog and the screen stays open.
            builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, null);
            builder.create().show();
        }
        else
            finish();
    }

    public void showErrorDialog(String message) {
        // Loading is hidden even when the dialog is skipped.
        hideLoading();
        // No dialog is shown once the activity is finishing, since its window may already be going
        // away.
        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
            builder.setMessage(message);
            builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new ErrorOkListener(this));
            builder.create().show();
        }
    }

    /**
     * Same shape as showErrorDialog, but the OK button goes to MessageOkListener instead of
     * ErrorOkListener.
     */
    public void showMessage(String message) {
        hideLoading();

        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
            builder.setMessage(message);
            builder.setPositiveButton(R.string.alert_dialog_ok_action_title, new MessageOkListener(this));
            builder.create().show();
        }
    }

    public final void showContactDialog(ContactType type) {

        String title, message;

        View inputView;
        FormTextField inputField;
        if(type == ContactType.PHONE) {
            title = getString(R.string.card_alert_preferences_phone_dialog_title);
            message = getString(R.string.card_alert_preferences_phone_dialog_message);

            // Inflated without a parent because the dialog, not this activity's layout, hosts the
            // view.
            inputView = getLayoutInflater().inflate(R.layout.view_card_alerts_phone_number_input, null);

            inputField = inputView.findViewById(R.id.input);

            // The shown phone text goes through ValidationUtils.stripNonDigits before it prefills
            // the field; the email text is used as is.
            String phone = phoneText.getText().toString();
            phone = ValidationUtils.stripNonDigits(phone);
            inputField.setText(phone);
        }
        else {
            title = getString(R.string.card_alert_preferences_email_dialog_title);
            message = getString(R.string.card_alert_preferences_email_dialog_message);

            inputView = getLayoutInflater().inflate(R.layout.view_card_alerts_email_input, null);

            inputField = inputView.findViewById(R.id.input);

            String email = emailText.getText().toString();
            inputField.setText(email);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setView(inputView);

        builder.setNegativeButton(R.string.alert_dialog_cancel_action_title, CancelListener.instance);
        // The positive button gets no listener here; ContactDialogShowListener receives the
        // dialog, the field and the type and runs when the dialog is shown, once its buttons
        // exist.
        builder.setPositiveButton(R.string.alert_dialog_ok_action_title, null);

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new ContactDialogShowListener(this, dialog, inputField, type));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        if(i != null) {
            this.cardNumber = i.getStringExtra("card_number");
            if(this.cardNumber != null) {
                // The title format takes the card number as its argument; without the extra the
                // title is left unchanged.
                this.setTitle(String.format(getString(R.string.card_alert_preferences_title), this.cardNumber));
            }
        }

        this.alertsPresenter = new CardAlertsPresenterImpl(this, this);

        // The same local is reused for the phone and email containers; each block runs only when
        // that container exists, so phoneText or emailText stays null otherwise.
        LinearLayout container = findViewById(R.id.card_alerts_phone_number_container);
        if(container != null) {
            phoneContainer = container;
            phoneText = container.findViewById(R.id.card_alerts_phone_number_textview);
            phoneContainer.setOnClickListener(new PhoneClickListener(this));
        }

        container = findViewById(R.id.card_alerts_email_address_container);
        if(container != null) {
            emailContainer = container;
            emailText = container.findViewById(R.id.card_alerts_email_address_textview);
            emailContainer.setOnClickListener(new EmailClickListener(this));
        }

        recyclerView = findViewById(R.id.card_alerts_recycler_view);

        saveButton = findViewById(R.id.card_alerts_save_button);
        if (saveButton != null) {
            saveButton.setOnClickListener(new SaveClickListener(this));
        }

        // Loading starts before the request; showErrorDialog and showMessage are the methods here
        // that hide it.
        showLoading();
        // The cast holds because alertsPresenter was just assigned a CardAlertsPresenterImpl.
        CardAlertsPresenterImpl presenterImpl = (CardAlertsPresenterImpl) alertsPresenter;
        presenterImpl.apiService.getAlertPreferences().enqueue(new AlertsLoadCallback(presenterImpl));
   }
}
