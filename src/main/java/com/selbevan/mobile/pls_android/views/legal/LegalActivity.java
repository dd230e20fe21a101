/*
 * Shows loading on create and requests the documents of type ALL_DOCUMENTS through the presenter's
 * service. The response goes to a LegalCallback that holds the presenter, and listContainer is the
 * view group kept for the list. A document reported through onLegalSelected opens
 * PDFRendererHeaderActivity.
 */
package com.selbevan.mobile.pls_android.views.legal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.legal.LegalCallback;
import app.legal.LegalPresenter;
import app.legal.LegalItemListener;
import app.model.Document;
import app.request.TypeRequest;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;

/**
 * List of the legal documents; a tapped document opens in the PDF screen.
 */
public class LegalActivity extends HeaderActivity implements LegalItemListener {

    /** Legal request type for every document (3 and 4 ask for the single terms and privacy ones). */
    public static final int ALL_DOCUMENTS = 0;

    public LegalPresenter presenter;
    public ViewGroup listContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LegalPresenter(this);
        listContainer = findViewById(R.id.legal_list_container);
        // Loading is shown before the request is queued, so it is visible for the whole wait.
        showLoading();
        presenter.service.getLegals(new TypeRequest(ALL_DOCUMENTS)).enqueue(new LegalCallback(presenter));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_legal;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.legal_title), null, true);
    }

    @Override
    public void onLegalSelected(Document document) {
        Intent intent = new Intent(this, PDFRendererHeaderActivity.class);
        Bundle bundle = new Bundle();
        // The Document is stored as a Serializable inside a nested Bundle, so the PDF screen must
        // first read the "params" extra and then "document" from it.
        bundle.putSerializable("document", document);
        intent.putExtra("params", bundle);
        startActivity(intent);
    }
}
