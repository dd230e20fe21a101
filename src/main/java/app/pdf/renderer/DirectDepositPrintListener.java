package app.pdf.renderer;

import android.content.Context;
import android.print.PrintManager;
import android.view.View;

import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererDirectDepositActivity;

/**
 * Handles a print attempt in the Direct Deposit Activity
 */
public final class DirectDepositPrintListener implements View.OnClickListener {

    public final PDFRendererDirectDepositActivity activity;

    public DirectDepositPrintListener(PDFRendererDirectDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the fragment check, so it is recorded even when printing
        // never starts.
        activity.logEvent("document_direct_deposit_print");
        PdfRendererFragment fragment = activity.pdfFragment;
        PdfPrintAdapter adapter = new PdfPrintAdapter(fragment);
        // getActivity() is null when the fragment is detached; then no print job is started.
        if (fragment.getActivity() != null) {
            PrintManager printer = (PrintManager) fragment.getActivity().getSystemService(Context.PRINT_SERVICE);
            // The print call takes a null PrintAttributes, leaving the defaults to the print
            // system.
            if (printer != null)
                printer.print("printdoc", adapter, null);
        }
    }
}
