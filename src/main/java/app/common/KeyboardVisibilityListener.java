/*
 * Callbacks for the soft keyboard opening, with its covered height in pixels, or closing.
 */
package app.common;

public interface KeyboardVisibilityListener {

    void onKeyboardShown(int bottomOffset);

    void onKeyboardHidden();
}
