/*
 * Turns a tap on the statement PDF menu into an action on the activity's pdfFragment: download
 * goes through requestDownload, which may ask for the storage permission first, and share goes
 * through shareDocument.
 */
package app.pdf.renderer;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererStatementActivity;

/**
 * Listener class for the statement Pdf Menu
 */
public final class StatementMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PDFRendererStatementActivity activity;

    public StatementMenuListener(PDFRendererStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Stays true for the download and share items; any other id returns false, so the click
        // counts as unhandled.
        boolean actionHandled = true;


        // Handle item selection
        switch (item.getItemId()) {
                case R.id.menu_item_pdf_download:
                activity.pdfFragment.requestDownload();
                break;
            case R.id.menu_item_pdf_share:
                activity.pdfFragment.shareDocument();
                break;
            default:
                actionHandled = false;
                break;
        }
        return actionHandled;
    }

}
