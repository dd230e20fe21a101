/*
 * Collects the postal address for a direct deposit setup for one card. onCreate reads the card
 * number from the launch intent and looks the card up in EntityCache to fill in the account and
 * routing numbers. It then pre-fills the name field from the session, registers each text field
 * found in the layout with one FormValidator, and attaches a DirectDepositSubmitListener to the
 * submit button. The listener is given this activity, and the fields and numbers are public.
 */
package com.selbevan.mobile.pls_android.views.card_management.direct_deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.AddressRecord;
import app.model.account.Account;
import app.cardmanagement.directdeposit.DirectDepositSubmitListener;
import app.session.EntityCache;
import app.session.SessionManager;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.ui.input.FormValidator;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

/**
 * Form Activity for Direct Deposit.
 */
public class DirectDepositFormActivity extends HeaderActivity {
   public ConstraintLayout rootLayout;
   public Activity activity;
   public FormValidator validator;

   public Account card;
   public String cardNumber;
   public String accountNumber;
   public String routingNumber;

   public FormTextField addressField;
   public FormTextField cityField;
   public FormTextField stateField;
   public FormTextField zipField;
   public FormTextField nameField;

   public AddressRecord formData;

   @Override
   public HeaderInfo getHeaderInfo() {
      // Uses the form's title string resource for the header.
      return new HeaderInfo(getString(R.string.direct_deposit_form_title), null, true);
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // If the extra is absent or the card is not in EntityCache, then card, accountNumber and
      // routingNumber stay null, but the form is still built.
      final Intent intent = getIntent();
      if (intent != null) {
         cardNumber = intent.getStringExtra("card_number");
         if (cardNumber != null) {
            card = EntityCache.lookup(cardNumber);
            if (card != null) {
               accountNumber = card.accountNumber;
               routingNumber = card.routingNumber;
            }
         }
      }

      activity = this;
      // Fields are added in the order name, address, city, state, zip. A field missing from the
      // layout is skipped, so the validator holds only the fields that exist.
      validator = new FormValidator();

      nameField = findViewById(R.id.direct_deposit_form_field_name);
      if (nameField != null) {
         // The name comes from the current session; the other fields start empty.
         nameField.setText(SessionManager.fullName());
         validator.fields.add(nameField);
      }
      addressField = findViewById(R.id.direct_deposit_form_field_address);
      if (addressField != null) {
         validator.fields.add(addressField);
      }
      cityField = findViewById(R.id.direct_deposit_form_field_city);
      if (cityField != null) {
         validator.fields.add(cityField);
      }
      stateField = findViewById(R.id.direct_deposit_form_field_state);
      if (stateField != null) {
         validator.fields.add(stateField);
      }
      zipField = findViewById(R.id.direct_deposit_form_field_zip);
      if (zipField != null) {
         validator.fields.add(zipField);
      }

      final MaterialButton submitButton = findViewById(R.id.direct_deposit_form_submit);
      if (submitButton != null) {
         // The listener gets the activity itself, so it works with the fields and numbers set up
         // above.
         submitButton.setOnClickListener(new DirectDepositSubmitListener(this));
      }
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_direct_deposit_form;
   }
}
