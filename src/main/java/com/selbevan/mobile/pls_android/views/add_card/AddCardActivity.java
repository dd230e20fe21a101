package com.selbevan.mobile.pls_android.views.add_card;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.addcard.AddCardPresenter;
import app.addcard.CameraPermissionListener;
import app.addcard.ForgotPinClickListener;
import app.addcard.PinModeListener;
import app.addcard.SubmitCardListener;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.List;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Adds a card to the account: card number (typed or scanned with the camera), date of birth and
 * either the card PIN or, when the PIN is forgotten, the SSN. Returns the last four digits of the
 * added card under "add_card_number".
 */
public class AddCardActivity extends HeaderActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The permissions asked for before scanning. A grant for CAMERA_PERMISSION_REQUEST_CODE opens
     * the scanner.
     */
    public static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 1002;
    /**
     * Scanner results are recognised only by this code. Any other request code reaching
     * onActivityResult is ignored.
     */
    public static final int SCAN_REQUEST_CODE = 1003;

    public AddCardPresenter presenter;

    /** True while the SSN is asked for instead of the PIN. */
    public boolean ssnMode = false;

    public TextView instructionsText;
    public FormTextField cardNumberField, dobField, pinField, ssnField;
    /** "Forgot PIN" label, shown in PIN mode; "use PIN" label, shown in SSN mode. */
    public TextView pinModeLabel, ssnModeLabel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_card;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.add_card_title), null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddCardPresenter(this);

        instructionsText = findViewById(R.id.add_card_instructions);
        cardNumberField = findViewById(R.id.add_card_number_field);
        dobField = findViewById(R.id.add_card_dob_field);
        pinField = findViewById(R.id.add_card_pin_field);
        ssnField = findViewById(R.id.add_card_ssn_field);

        pinModeLabel = findViewById(R.id.add_card_forgot_pin_label);
        pinModeLabel.setOnClickListener(new ForgotPinClickListener(this));
        ssnModeLabel = findViewById(R.id.add_card_use_pin_label);
        ssnModeLabel.setOnClickListener(new PinModeListener(this));

        findViewById(R.id.add_card_scan_button).setOnClickListener(new CameraPermissionListener(this));
        findViewById(R.id.add_card_submit_button).setOnClickListener(new SubmitCardListener(this));
    }

    /** Starts the card scanner; only the card number is read from the scan. */
    public void openCamera() {
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        // Expiry, CVV and postal code are switched off, so the scanner asks only for the card
        // number.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Without data or a scan-result extra, the number field keeps
        // its current text.
        if (requestCode == SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (scanResult != null) {
                // The field's card formatter groups the digits as they are set.
                cardNumberField.setText(scanResult.cardNumber);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls back onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the camera request leads to the scanner. Grants for other request codes do nothing
        // here.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without the camera the card number is typed in, so the form stays as it is.
    }
}
