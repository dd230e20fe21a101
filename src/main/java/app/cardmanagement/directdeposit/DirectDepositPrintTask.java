/*
 * Renders the direct deposit form into a one-page US Letter PDF and opens it in the PDF viewer. It
 * inflates the form layout off-screen and fills the printed fields from the AddressRecord saved on
 * the activity. It then lays the view out at its 300 dpi pixel size and draws it onto a page
 * canvas scaled down to PDF points. The bytes are cached as a Document and passed, with the form
 * data, to PDFRendererDirectDepositActivity. DirectDepositSubmitListener runs it on a new thread
 * only after storing formData, which this task reads throughout.
 */
package app.cardmanagement.directdeposit;

import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiFactory;
import app.model.AddressRecord;
import app.model.Document;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.direct_deposit.DirectDepositFormActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererDirectDepositActivity;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public final class DirectDepositPrintTask implements Runnable {
    public final DirectDepositFormActivity activity;

    public DirectDepositPrintTask(DirectDepositFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DirectDepositFormActivity directDepositFormActivity = this.activity;
        Objects.requireNonNull(directDepositFormActivity);
        // The print attributes ask for colour, Letter paper and no margins, with a resolution of
        // 300 × 300 to match the 300 pixels per inch used to size the layout below.
        PrintAttributes attrs = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("directdeposit", "print", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(directDepositFormActivity.activity, attrs);
        // The form is laid out in pixels at 300 dpi: 8.5 in × 300 = 2550 wide, 11 in × 300 = 3300
        // high, matching the resolution set above; the page is sized in points (72 an inch).
        int pageWidth = (int) (300 * 8.5);
        // The page is 612 × 792 points (8.5 × 72 by 11 × 72) and is numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder((int) (72 * 8.5), 72 * 11, 1).create();
        PdfDocument.Page page = printedPdfDocument.startPage(pageInfo);
        // Scaling by 72/300 = 0.24 maps the 2550 × 3300 pixel layout onto the page: 2550 × 0.24 =
        // 612 and 3300 × 0.24 = 792, so the form fills the page exactly.
        page.getCanvas().scale(72f / 300, 72f / 300);
        LayoutInflater inflater = (LayoutInflater) directDepositFormActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so it gets no layout params from one; its size is set
        // explicitly before measuring. The new view replaces rootLayout on the activity.
        directDepositFormActivity.rootLayout = (ConstraintLayout) inflater.inflate(R.layout.form_direct_deposit, null);

        TextView printedName = directDepositFormActivity.rootLayout.findViewById(R.id.direct_deposit_printed_name);
        if (printedName != null) {
            AddressRecord formData = directDepositFormActivity.formData;
            // Every field below is gated on name being non-null, even where another field is
            // what gets shown.
            if (formData.name != null) {
                printedName.setText(formData.name);
            }
        }
        TextView printedAccountNumber = directDepositFormActivity.rootLayout.findViewById(R.id.direct_deposit_printed_account_number);
        if (printedAccountNumber != null) {
            AddressRecord formData = directDepositFormActivity.formData;
            if (formData.name != null) {
                printedAccountNumber.setText(formData.accountNumber);
            }
        }
        TextView printedRouting = directDepositFormActivity.rootLayout.findViewById(R.id.direct_deposit_printed_routing_number);
        if (printedRouting != null) {
            AddressRecord formData = directDepositFormActivity.formData;
            if (formData.name != null) {
                printedRouting.setText(formData.routingNumber);
            }
        }
        TextView printedAddress = directDepositFormActivity.rootLayout.findViewById(R.id.direct_deposit_printed_address);
        if (printedAddress != null && directDepositFormActivity.formData.name != null) {
            // The placeholder is filled with address, city, state and ZIP in that order, so the
            // format string's arguments must follow that order.
            printedAddress.setText(String.format(directDepositFormActivity.getString(R.string.direct_deposit_review_address_placeholder),
                    directDepositFormActivity.formData.address,
                    directDepositFormActivity.formData.city,
                    directDepositFormActivity.formData.state,
                    directDepositFormActivity.formData.zipCode));
        }
        directDepositFormActivity.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(pageWidth, 300 * 11));
        // An off-screen view is never measured or laid out by a window, so both steps run here
        // with EXACTLY specs; without them the form would draw at zero size.
        directDepositFormActivity.rootLayout.measure(View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300 * 11, View.MeasureSpec.EXACTLY));
        directDepositFormActivity.rootLayout.layout(0, 0, pageWidth,300 * 11);
        directDepositFormActivity.rootLayout.draw(page.getCanvas());
        // The page must be finished before the document is written, or its content is not
        // included.
        printedPdfDocument.finishPage(page);

        // pdfData stays null if writing or closing throws, and in that case nothing is cached and
        // no viewer is opened.
        byte[] pdfData = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            printedPdfDocument.writeTo(baos);
            printedPdfDocument.close();
            pdfData = baos.toByteArray();
            baos.flush();
            baos.close();
        } catch (Exception ignored) {
        }
        if (pdfData != null) {
            // The file name embeds the activity's card number, e.g. direct_deposit_ followed by
            // that number and .pdf.
            Document document = new Document("direct_deposit_" + directDepositFormActivity.cardNumber + ".pdf",
                    pdfData, Document.DocumentType.DIRECTDEPOSIT);
            document.title = "Direct Deposit Form";
            // The document is written to the cache before the viewer activity is started.
            ApiFactory.writeCache(directDepositFormActivity.activity, document);
            Intent pdfviewer = new Intent(directDepositFormActivity.activity, PDFRendererDirectDepositActivity.class);
            Bundle params = new Bundle();
            params.putSerializable("document", document);
            params.putSerializable("form_data", directDepositFormActivity.formData);
            // Both values travel inside one Bundle stored under "params", keyed "document" and
            // "form_data".
            pdfviewer.putExtra("params", params);
            directDepositFormActivity.startActivity(pdfviewer);
        }
    }
}
