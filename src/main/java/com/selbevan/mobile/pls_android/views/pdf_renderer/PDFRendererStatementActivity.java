/*
 * Shows a card statement PDF whose title is formatted from a card number. document and cardNumber
 * are assigned only inside getHeaderInfo, so onCreate's account lookup and viewer both depend on
 * that method having run before them. A cached Account for the card changes the back image. The
 * viewer is added under a fixed tag unless one with that tag already exists. onDestroy starts a
 * cache-store call with true as its flag.
 */
package com.selbevan.mobile.pls_android.views.pdf_renderer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.ApiFactory;
import app.session.EntityCache;
import app.model.Document;
import app.model.account.Account;
import app.pdf.renderer.PdfRendererFragment;
import app.pdf.renderer.StatementMenuClickListener;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;

public class PDFRendererStatementActivity extends HeaderActivity {
    /**
     * Read from the "card_number" entry in getHeaderInfo; used for the title and as the
     * EntityCache key.
     */
    public String cardNumber;
    public FrameLayout container;

    public PdfRendererFragment pdfFragment;

    public Document document;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pdf_renderer_header;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        // Reading the extras here means every call to getHeaderInfo reads the document and card
        // number again; a missing "params" bundle throws.
        Bundle bundle = getIntent().getBundleExtra("params");
        Object bundledDocument = bundle.getSerializable("document");
        if (bundledDocument instanceof Document) {
            document = (Document) bundledDocument;
        }

        cardNumber = bundle.getString("card_number");

        // A missing "card_number" entry leaves cardNumber null, and String.format writes "null"
        // for a null %s argument.
        return new HeaderInfo(
                String.format(getString(R.string.pdf_renderer_statement_title), cardNumber),
                null,
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.vg_headered_pdf_renderer_container);

        // If no cached account matches, the back image is not changed; otherwise it comes from the
        // card drawable chosen by the account's sortOrder.
        Account account = EntityCache.lookup(cardNumber);
        if (account != null) {
            setBackImage(ApiFactory.getCardDrawableRes(account.sortOrder));
        }

        ImageView moreOptions = findViewById(R.id.activity_more_icon);
        if (moreOptions != null) {
            moreOptions.setVisibility(View.VISIBLE);
            moreOptions.setOnClickListener(new StatementMenuClickListener(this,this));
        }

        if (document != null && container != null) {
            FragmentManager fm = getSupportFragmentManager();
            // A viewer restored with the screen (after a rotation, say) is kept; else one is added.
            pdfFragment = (PdfRendererFragment) fm.findFragmentByTag("PDFRendererFragmentTag");
            if (pdfFragment == null) {
                pdfFragment = PdfRendererFragment.newInstance(document);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(container.getId(), pdfFragment, "PDFRendererFragmentTag");
                transaction.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same cache-store call as the direct deposit viewer but with true; the result is not
        // observed.
        ApiFactory.createCacheStore(this.getCacheDir(), true).subscribe();
    }
}
