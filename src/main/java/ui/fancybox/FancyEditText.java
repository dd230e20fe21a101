/*
 * Masked text field with a transparent background and a custom cursor that forwards its editing
 * events to one optional listener. It registers itself as its own TextWatcher, so each edit
 * reaches the listener twice: once while the text changes and once after the change. Focus gains
 * and losses, editor actions and back-key releases are passed on as well. Each forward checks for
 * a null listener, so events that happen before setListener are dropped.
 */
package ui.fancybox;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import com.github.reinaldoarrosi.maskededittext.MaskedEditText;

import com.selbevan.mobile.pls_android.R;

import java.lang.reflect.Field;

public class FancyEditText extends MaskedEditText implements TextWatcher {

    public EditTextListener listener;

    public interface EditTextListener {
        void onTextChanging(String s);
        void onEditorActionPerformed();
        void onFocusGained();
        void onFocusLost();
        void onBackPressed();

        void onTextAfterChange(String s);
    }

    public FancyEditText(Context context) {
        super(context);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Remove background content. We will let the encapsulating views handle this
        setBackgroundResource(android.R.color.transparent);
        // Padding is read before the background change and reapplied after it, since setting a
        // background resource can replace the view's padding.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Change cursor drawable through reflection
        try {
            // The cursor resource is written into a private TextView field; if that field is
            // missing or cannot be accessed, the exception is ignored and the default cursor
            // stays.
            Field cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableField.setAccessible(true);
            cursorDrawableField.set(FancyEditText.this,R.drawable.edit_text_cursor);
        } catch (Exception ignored) { }

        // Forward text changes to the listener
        addTextChangedListener(this);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The base editor action runs first, so the listener is told only after the field has
        // handled the action.
        super.onEditorAction(actionCode);
        if (listener != null) {
            listener.onEditorActionPerformed();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            if (listener != null) {
                listener.onFocusGained();
            }
        } else {
            if (listener != null) {
                listener.onFocusLost();
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of Back is reported, so one press calls onBackPressed once; returning
        // false lets normal back handling, such as closing the keyboard, go on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.onBackPressed();
            }

            return false;
        }

        // Other keys go on to the input method first, as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // N/A
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanging(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (listener != null) {
            listener.onTextAfterChange(editable.toString());
        }
    }
}
