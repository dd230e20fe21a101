/*
 * Dialog button handler that logs a call event and opens the phone dialer with a fixed number
 * filled in.
 */
package app.ui.cardlist;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

public final class CallPlsDialogListener implements DialogInterface.OnClickListener{

    public final CardListFragment fragment;

    public CallPlsDialogListener(CardListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        ((MainActivity) fragment.activity).logEvent("user_call_PLS");

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:5555550100"));
        // A device with no dialer throws ActivityNotFoundException, which is caught and shown as a
        // short toast instead of crashing.
        try{
            fragment.startActivity(dialIntent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.activity, R.string.dialer_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
