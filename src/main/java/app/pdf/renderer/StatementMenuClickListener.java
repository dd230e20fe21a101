/*
 * Opens the PDF action popup for the statement screen. Each click inflates pdf_menu afresh and
 * attaches a StatementMenuListener, so the chosen items act on that activity's pdfFragment; anchor
 * only supplies the context the popup is built with.
 */
package app.pdf.renderer;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererStatementActivity;

/**
 * Handles showing the pdf action menu in the statement Activity
 */
public final class StatementMenuClickListener implements View.OnClickListener {

    public final PDFRendererStatementActivity activity;
    public final Activity anchor;

    public StatementMenuClickListener(PDFRendererStatementActivity activity, Activity anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(anchor, v);
        popup.inflate(R.menu.pdf_menu);
        popup.setOnMenuItemClickListener(new StatementMenuListener(activity));

        // MenuPopupHelper is used so item icons are shown; show(0, 40) offsets the popup 0 across
        // and 40 down from the clicked view.
        MenuPopupHelper menuHelper = new MenuPopupHelper(anchor, (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show(0,40);
    }
}
