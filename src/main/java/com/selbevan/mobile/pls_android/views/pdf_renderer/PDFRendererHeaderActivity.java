/*
 * Reads a Document from the "params" extra before super.onCreate, so that getHeaderInfo can
 * already see it if the header is built during that call. After super.onCreate, onCreate shows the
 * header's more icon with a menu listener. It then puts a PdfRendererFragment for the document
 * into the container under a fixed tag, reusing one that already exists with that tag.
 */
package com.selbevan.mobile.pls_android.views.pdf_renderer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.Document;
import app.pdf.renderer.HeaderMenuClickListener;
import app.pdf.renderer.PdfRendererFragment;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;

/**
 * General PDF viewer whose header title is the document's title.
 */
public class PDFRendererHeaderActivity extends HeaderActivity {
    /**
     * Must be found in the layout for a viewer to be added; it supplies the id the fragment is
     * placed in.
     */
    public FrameLayout container;

    public PdfRendererFragment pdfFragment;
    public FragmentManager fragmentManager;

    /**
     * When null, the header title is null and no viewer is added.
     */
    public Document document;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pdf_renderer_header;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(
                document != null ? document.title : null,
                null,
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is used without a null check, so starting this screen without a "params"
        // extra throws here.
        Bundle bundle = getIntent().getBundleExtra("params");
        Object bundledDocument = bundle.getSerializable("document");
        if (bundledDocument instanceof Document) {
            document = (Document) bundledDocument;
        }

        // Called only after document is set, because getHeaderInfo reads document.
        super.onCreate(savedInstanceState);

        container = findViewById(R.id.vg_headered_pdf_renderer_container);

        ImageView moreOptions = findViewById(R.id.activity_more_icon);
        if (moreOptions != null) {
            moreOptions.setVisibility(View.VISIBLE);
            moreOptions.setOnClickListener(new HeaderMenuClickListener(this,this));
        }

        fragmentManager = getSupportFragmentManager();

        if (document != null && container != null) {
            // A viewer restored with the screen (after a rotation, say) is kept; else one is added.
            pdfFragment = (PdfRendererFragment) fragmentManager.findFragmentByTag("PDFRendererFragmentTag");
            if (pdfFragment == null) {
                pdfFragment = PdfRendererFragment.newInstance(document);
                FragmentTransaction tx = fragmentManager.beginTransaction();
                // Uses the same tag as the lookup above; the statement viewer uses this same tag
                // in its own activity.
                tx.add(container.getId(), pdfFragment, "PDFRendererFragmentTag");
                tx.commit();
            }
        }
    }
}
