/*
 * Callbacks a view uses to report text entry, taps, long presses and focus changes.
 */
package ui.fancybox;

import android.view.View;

public interface FancyBoxListener {

    void onTextEntered(View view, String s);

    void onClick(View view);

    boolean onLongClick(View view);

    void onDeleteClick(View view);

    void onAccessoryClick(View view);

    void onFocusChange(View view);
}
