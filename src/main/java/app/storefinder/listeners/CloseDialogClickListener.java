/*
 * Dialog button handler that finishes the StoreFinderActivity. The which argument is never read,
 * so every button closes the store finder.
 */
package app.storefinder.listeners;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    public final StoreFinderActivity activity;

    public CloseDialogClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
