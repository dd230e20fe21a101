package app.cardmanagement.directdeposit;

import android.view.View;

import app.model.AddressRecord;

import com.selbevan.mobile.pls_android.views.card_management.direct_deposit.DirectDepositFormActivity;

public final class DirectDepositSubmitListener implements View.OnClickListener {
    public final DirectDepositFormActivity activity;

    public DirectDepositSubmitListener(DirectDepositFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The field values are only collected after the form passes validation.
        if (activity.validator.isValid()) {
            DirectDepositFormActivity directDepositFormActivity = activity;
            String bankName = directDepositFormActivity.nameField.getText();
            String name = directDepositFormActivity.cardHolderName;
            String directDepositFormAddress = directDepositFormActivity.cardHolderAddress;
            String address = directDepositFormActivity.addressField.getText();
            String city = directDepositFormActivity.cityField.getText();
            String state = directDepositFormActivity.stateField.getText();
            String zipcode = directDepositFormActivity.zipField.getText();
            // The record is stored on the activity before the task starts, since the print task
            // and the viewer it opens read it from there.
            directDepositFormActivity.formPresenter = new AddressRecord(bankName, name, directDepositFormAddress, address, city, state, zipcode);
            // Rendering and PDF writing run on a plain background thread, not the UI thread.
            new Thread(new DirectDepositPrintTask(directDepositFormActivity)).start();
        }
    }
}
