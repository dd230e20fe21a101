/*
 * Shows a direct deposit form for review before printing. A Document and an AddressRecord are read
 * from the "params" bundle extra. The Document is shown in an embedded PdfRendererFragment, and
 * the AddressRecord fills the name, account, routing and address labels. The menu icon always gets
 * a listener; the print listener is added only when a PDF viewer exists. onDestroy starts a
 * cache-store call on the cache directory with false as its flag, where the statement viewer
 * passes true.
 */
package com.selbevan.mobile.pls_android.views.pdf_renderer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.AddressRecord;
import app.model.Document;
import api.ApiFactory;
import app.pdf.renderer.DirectDepositMenuClickListener;
import app.pdf.renderer.DirectDepositPrintListener;
import app.pdf.renderer.PdfRendererFragment;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

public class PDFRendererDirectDepositActivity extends HeaderActivity {
    public PdfRendererFragment pdfFragment;
    /**
     * Stays null when the extra is missing or holds another type; then no viewer is added and the
     * review button gets no listener.
     */
    public Document document;
    /**
     * Set only from a "form_data" entry that is an AddressRecord.
     */
    public AddressRecord formData;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_direct_deposit_review;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(
                getString(R.string.direct_deposit_review_title),
                null,
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a "params" bundle, document and formData both stay null.
        Bundle bundle = getIntent().getBundleExtra("params");
        if (bundle != null) {
            Object bundledDocument = bundle.getSerializable("document");
            // instanceof also rejects a null entry, so a missing "document" key leaves document
            // null rather than failing a cast.
            if (bundledDocument instanceof Document) {
                document = (Document) bundledDocument;
            }

            Object bundledAddressRecord = bundle.getSerializable("form_data");
            if (bundledAddressRecord instanceof AddressRecord) {
                formData = (AddressRecord) bundledAddressRecord;
            }
        }

        ImageView directDepositMenu = findViewById(R.id.activity_more_icon);
        if (directDepositMenu != null) {
            directDepositMenu.setVisibility(View.VISIBLE);
            // The menu listener receives this activity for both of its arguments.
            directDepositMenu.setOnClickListener(new DirectDepositMenuClickListener(this,this));
        }

        if (document != null) {
            FragmentManager fm = getSupportFragmentManager();
            // A viewer restored with the screen (after a rotation, say) is kept; else one is added.
            pdfFragment = (PdfRendererFragment) fm.findFragmentById(R.id.direct_deposit_review_container);
            if (pdfFragment == null) {
                pdfFragment = PdfRendererFragment.newInstance(document);
                FragmentTransaction transaction = fm.beginTransaction();
                // Added by container id with no tag, which is why a restored viewer is looked up
                // by id above.
                transaction.add(R.id.direct_deposit_review_container, pdfFragment);
                transaction.commit();
            }
        }

        TextView name = findViewById(R.id.direct_deposit_review_name);
        if (name != null) {
            // formData is dereferenced with no null check, so the "form_data" extra is required.
            // Each label is filled only when name is set.
            if (formData.name != null) {
                name.setText(formData.name);
            }
        }

        TextView account = findViewById(R.id.direct_deposit_review_account);
        if (account != null) {
            if (formData.name != null) {
                // Although the guard checks name, this line shows accountNumber, so a record with
                // a name and no account number passes a null here.
                account.setText(formData.accountNumber);
            }
        }

        TextView routing = findViewById(R.id.direct_deposit_review_routing);
        if (routing != null) {
            if (formData.name != null) {
                routing.setText(formData.routingNumber);
            }
        }

        TextView address = findViewById(R.id.direct_deposit_review_address);
        if (address != null) {
            if (formData.name != null) {
                // The placeholder takes four values in order: street address, city, state and zip
                // code.
                address.setText(
                        String.format(
                                getString(R.string.direct_deposit_review_address_placeholder),
                                formData.address,
                                formData.city,
                                formData.state,
                                formData.zipCode
                        )
                );
            }
        }

        MaterialButton review = findViewById(R.id.direct_deposit_review_button);
        // Without a viewer, the button is left with no listener, so tapping it does nothing.
        if (review != null && pdfFragment != null) {
            review.setOnClickListener(new DirectDepositPrintListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The cache-store call is started by subscribing with no
        // handlers, so its result and any error are not handled here.
        ApiFactory.createCacheStore(this.getCacheDir(), false).subscribe();
    }
}
