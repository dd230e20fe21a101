/*
 * Handles a click on the store's call control by showing a themed confirmation dialog. The
 * positive button hands the phone number to a DialClickListener, and the negative button uses the
 * shared do-nothing listener, which only dismisses. The activity and store are fixed at
 * construction, but phoneNumber is read on each click, so a later change to that field shows up in
 * the next dialog.
 */
package app.storefinder.detail.listener;

import android.view.ContextThemeWrapper;
import android.view.View;

import app.model.StoreLocation;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.store_detail.StoreFinderDetailActivity;

/**
 * An {@link View.OnClickListener} class which asks for
 * confirmation in a dialog before dialing the store
 */
public final class CallDialogClickListener implements View.OnClickListener{
    public final StoreFinderDetailActivity activity;
    public final StoreLocation store;
    public CallDialogClickListener(StoreFinderDetailActivity activity, StoreLocation activeStore){
        this.activity = activity;
        this.store = activeStore;
    }

    @Override
    public final void onClick(final View v) {
        String phoneNumber = store.phoneNumber;
        // Wrapping the activity in the AlertDialog style themes only this dialog and leaves the
        // activity's own theme unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog));
        String title = activity.getString(R.string.store_locator_call_dialog_title);
        builder.setTitle(title);
        builder.setMessage(R.string.store_locator_call_dialog_description);
        builder.setPositiveButton(activity.getString(R.string.store_locator_call_dialog_ok), new DialClickListener(activity, phoneNumber));
        builder.setNegativeButton(activity.getString(R.string.store_locator_call_dialog_cancel), NoOpDialogListener.INSTANCE);
        builder.create().show();
    }
}
