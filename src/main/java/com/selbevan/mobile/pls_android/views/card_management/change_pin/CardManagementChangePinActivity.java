/*
 * PIN change screen for one card. The card number comes from the intent and the account is looked
 * up in EntityCache. The form fields found in the layout are collected into a FormValidator, and
 * the submit button is wired to ChangePinSaveListener. A ChangePinState for the card is created in
 * getHeaderInfo.
 */
package com.selbevan.mobile.pls_android.views.card_management.change_pin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import api.ApiFactory;
import app.model.account.Account;
import app.session.EntityCache;
import app.ui.input.FormValidator;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.cardmanagement.changepin.ChangePinSaveListener;
import app.cardmanagement.changepin.ChangePinState;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

public class CardManagementChangePinActivity extends HeaderActivity {
    public  String        cardNumber;
    public  FormValidator     pinFormValidator;
    public  ChangePinState pinChange;
    public  FormTextField currentPinField, newPinField, confirmPinField, dobField, ssnField;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_card_management_change_pin;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        // cardNumber and pinChange are assigned here, not in onCreate; the EntityCache lookup in
        // onCreate reads cardNumber, so it depends on this method having run first.
        Intent i = getIntent();
        this.cardNumber = i.getStringExtra("card_number");

        this.pinChange = new ChangePinState(this, cardNumber);

        return new HeaderInfo(String.format(getString(R.string.card_management_change_pin_screen_title), cardNumber), null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Account account = EntityCache.lookup(cardNumber);

        // An unknown card closes the screen before any field or listener is set up.
        if(account == null) {
            finish();
            return;
        }

        // The header image follows the account's sortOrder.
        setBackImage(ApiFactory.getCardDrawableRes(account.sortOrder));

        pinFormValidator = new FormValidator();

        // Fields are added in the order current, new, confirm, dob, ssn; any field missing from
        // the layout is skipped, so the validator's list can be shorter.
        this.currentPinField = findViewById(R.id.change_pin_current_pin);
        if(this.currentPinField != null) {
            pinFormValidator.fields.add(currentPinField);
        }

        this.newPinField = findViewById(R.id.change_pin_new_pin);
        if(this.newPinField != null) {
            pinFormValidator.fields.add(newPinField);
        }

        this.confirmPinField = findViewById(R.id.change_pin_confirm_pin);
        if(this.confirmPinField != null) {
            pinFormValidator.fields.add(confirmPinField);
        }

        this.dobField = findViewById(R.id.change_pin_dob);
        if(this.dobField != null) {
            pinFormValidator.fields.add(dobField);
        }

        this.ssnField = findViewById(R.id.change_pin_ssn);
        if(this.ssnField != null) {
            pinFormValidator.fields.add(ssnField);
        }

        Button button = findViewById(R.id.change_pin_submit);
        if(button != null) {
            button.setOnClickListener(new ChangePinSaveListener(this));
        }
    }
}
