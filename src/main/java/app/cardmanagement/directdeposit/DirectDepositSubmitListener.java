/*
 * When the form is valid, copies the entered name and address fields into a new AddressRecord on
 * activity.formData, along with the account and routing numbers held on the activity. It then
 * starts DirectDepositPrintTask on a new thread to build and show the PDF.
 */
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
        if (activity.validator.isValid()) {
            String name = activity.nameField.getText();
            String accountNumber = activity.accountNumber;
            String routingNumber = activity.routingNumber;
            String address = activity.addressField.getText();
            String city = activity.cityField.getText();
            String state = activity.stateField.getText();
            String zipCode = activity.zipField.getText();
            // formData must be assigned before the thread starts because the task reads it; the
            // constructor order is name, account, routing, address, city, state, ZIP.
            activity.formData = new AddressRecord(name, accountNumber, routingNumber, address, city, state, zipCode);
            new Thread(new DirectDepositPrintTask(activity)).start();
        }
    }
}
