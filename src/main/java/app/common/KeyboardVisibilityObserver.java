/*
 * Detects the soft keyboard by watching global layouts of an activity's content view and comparing
 * the visible window frame with the root view's height. attach() keeps one observer per listener
 * in a static map and detaches any earlier one first. Each observer reports only changes between
 * open and closed. hideKeyboard() closes the keyboard for the focused view.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds at most one observer per listener, so attaching twice does not stack callbacks; a
     * screen's entry is removed when it is destroyed (BaseActivity.onDestroy).
     */
    public static HashMap<KeyboardVisibilityListener, KeyboardVisibilityObserver> listeners = new HashMap<>();

    public View contentView;

    public KeyboardVisibilityListener listener;

    public Boolean lastKeyboardOpen = null;

    public KeyboardVisibilityObserver(final Activity activity, final KeyboardVisibilityListener listener) {
        this.listener = listener;
        // Observes the first child of the content frame, which is the activity's own layout, so
        // this must run after setContentView.
        this.contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void attach(final Activity activity, final KeyboardVisibilityListener listener) {
        if (listeners.containsKey(listener)) {
            KeyboardVisibilityObserver old = listeners.get(listener);
            // Clearing the listener leaves the old observer inert even if it still receives a
            // layout callback.
            old.listener = null;
            old.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(old);
            listeners.remove(listener);
        }
        listeners.put(listener, new KeyboardVisibilityObserver(activity, listener));
    }

    public static void hideKeyboard(final Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Pixels not covered by the visible frame: a 2400 px root with a 1500 px visible frame
        // leaves 900 px, which at density 3.0 is 300 dp, above the 200 dp threshold, so the
        // keyboard counts as open.
        int hiddenHeight = contentView.getRootView().getHeight() - (rect.bottom - rect.top);
        boolean keyboardOpen = Math.round(hiddenHeight / ScreenUtils.displayMetrics.density) > 200; // threshold in dp

        // lastKeyboardOpen starts null, so the first layout always reports a state; after that
        // only a flip fires a callback.
        if (listener != null && (lastKeyboardOpen == null || keyboardOpen != lastKeyboardOpen)) {
            lastKeyboardOpen = keyboardOpen;
            if (keyboardOpen) {
                listener.onKeyboardShown(hiddenHeight);
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
