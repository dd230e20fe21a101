/*
 * Handles the header PDF menu. Download is passed to the fragment's requestDownload. Share logs an
 * event, then sends the document's name and link as plain text when both are known, and otherwise
 * falls back to the fragment's shareDocument, which shares the PDF file itself.
 */
package app.pdf.renderer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;

import app.ui.base.BaseActivity;

/**
 * Listener class for the header Pdf Menu
 */
public final class HeaderMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PDFRendererHeaderActivity activity;

    public HeaderMenuListener(PDFRendererHeaderActivity activity) {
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
                PdfRendererFragment fragment = activity.pdfFragment;
                FragmentActivity hostActivity = fragment.getActivity();
                // The event is logged only when the fragment's host is a BaseActivity; a detached
                // fragment has no host and logs nothing.
                if (hostActivity instanceof BaseActivity) {
                    ((BaseActivity) hostActivity).logEvent("document_legal_share");
                }
                // Share the document name and link as text when both are known
                if (fragment.fileName != null && fragment.documentUrl != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.fileName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.documentUrl);
                    // The chooser lets the user pick the receiving app; if no app can take the
                    // text, a short toast is shown instead.
                    try {
                        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.pdf_renderer_download_chooser_menu_title)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(hostActivity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                    // Leaves the switch here, so the file-based shareDocument fallback runs only
                    // when the name or the link is missing.
                    break;
                }
                fragment.shareDocument();
                break;
            default:
                actionHandled = false;
                break;
        }
        return actionHandled;
    }
}
