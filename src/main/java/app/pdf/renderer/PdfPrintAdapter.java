/*
 * Feeds the fragment's loaded PDF bytes to the Android print framework. onLayout reports one
 * document with no page count, and onWrite copies the stored bytes unchanged to the print
 * destination, so the whole file is sent whatever pages were requested.
 */
package app.pdf.renderer;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Handle printing the PDF document
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {

    /**
     * The fragment whose document.data is printed; the bytes are read when onWrite runs, not when
     * the adapter is built.
     */
    public final PdfRendererFragment fragment;

    public PdfPrintAdapter(PdfRendererFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        PrintDocumentInfo docInfo = new PrintDocumentInfo.Builder("printed").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true reports the layout as changed, so the framework goes on to request the
        // content through onWrite.
        callback.onLayoutFinished(docInfo, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        OutputStream output;

        // Nothing to print until the document has loaded: the print job fails and says so.
        if (fragment.document.data == null) {
            callback.onWriteFailed(null);
            return;
        }
        try {
            // The requested pages are not used: the complete byte array is written and ALL_PAGES
            // is reported back.
            output = new FileOutputStream(destination.getFileDescriptor());
            output.write(fragment.document.data);
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            output.flush();
            output.close();
        } catch (IOException e) {
            // Unable to write PDF: the print job fails with the reason.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
