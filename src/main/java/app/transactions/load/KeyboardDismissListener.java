/*
 * Hides the soft keyboard whenever an editor action, such as the done key, fires in the text field
 * it is attached to.
 */
package app.transactions.load;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import app.common.KeyboardVisibilityObserver;

public final class KeyboardDismissListener implements TextView.OnEditorActionListener{

    public final Activity activity;

    public KeyboardDismissListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        KeyboardVisibilityObserver.hideKeyboard(activity);
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }
}
