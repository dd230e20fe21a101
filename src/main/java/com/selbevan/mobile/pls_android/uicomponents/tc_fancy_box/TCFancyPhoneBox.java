/*
 * A phone-number box built on FancyBoxView. init adds a masked edit text to it, and the box passes
 * that edit text's events on to its listener. Text is read with every non-digit removed, so mask
 * characters never count, and a complete number is 10 digits by default. Gaining focus expands the
 * box and applies the mask. Losing focus marks a short number with the required message and
 * removes the mask again when nothing was typed.
 */
package com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import app.common.ResourceIds;
import ui.fancybox.FancyBoxView;
import ui.fancybox.FancyEditText;
import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

public class TCFancyPhoneBox extends FancyBoxView implements FancyEditText.EditTextListener {
    public FancyEditText   textField;
    public int             imeOptions = EditorInfo.IME_ACTION_NEXT;
    public String          requiredErrorMessage;

    public int maxLength;

    public TCFancyPhoneBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(AttributeSet attrs, int defStyle, Context context) {
        super.init(attrs, defStyle, context);

        if (attrs != null) {
            // Index 0 of ResourceIds.phoneBoxAttrs is read as the title.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.phoneBoxAttrs);
            String title = typedArray.getString(0);

            if (title != null && !title.equals("")) {
                setTitle(title);
            }

            typedArray.recycle();
        }

        // Ten digits, the number of 9 slots in the "(999) 999-9999" mask.
        maxLength            = 10;
        requiredErrorMessage = context.getString(R.string.text_field_required_error_message);
        textField            = new FancyEditText(context);
        textField.setId(R.id.tc_fancy_text_box_edit_text);
        textField.setTextSize(12);
        textField.setTextColor(ScreenUtils.getColorCompat(context, R.color.black));
        textField.setHorizontallyScrolling(true);
        textField.setInputType(InputType.TYPE_CLASS_PHONE);
        textField.setImeOptions(imeOptions);
        addEditText(textField);
        textField.setListener(this);
    }

    /* Listener Callback Functions */
    @Override
    public void onTextChanging(String text) {

    }

    @Override
    public void onTextAfterChange(String text) {
        // For example, "(555) 123-4567" strips to "5551234567", so the listener receives digits
        // only.
        String strippedText = text.replaceAll("\\D+","");

        if (listener != null) {
            listener.onTextEntered(this, strippedText);
        }

        // When the digit count reaches maxLength, the error is cleared, the listener is told
        // through onDeleteClick, and clearIfEmpty unselects the container. A maxLength of 0 turns
        // this check off.
        if (maxLength != 0 && strippedText.length() == maxLength) {
            setErrorMessage(null);

            if (listener != null) {
                listener.onDeleteClick(this);
            }

            clearIfEmpty();
        }
    }

    @Override
    public void onFocusGained() {
        expand();
        // The mask and placeholder are set again on each focus gain, because clearIfEmpty removes
        // them when the box is left empty.
        textField.setMask("(999) 999-9999");
        textField.setPlaceholder('_');

        if (listener != null) {
            listener.onFocusChange(this);
        }
    }

    @Override
    public void onFocusLost() {
        // Compares the digits-only length, so an empty box, with 0 digits, also gets the required
        // message.
        if (getText().length() != maxLength) {
            setErrorMessage(requiredErrorMessage);
        }

        clearIfEmpty();

        if (listener != null) {
            // Losing focus is reported through the listener's onClick, the editor action through
            // onLongClick, and the back key through onAccessoryClick.
            listener.onClick(this);
        }
    }

    @Override
    public void onEditorActionPerformed() {
        clearIfEmpty();

        if (listener != null) {
            listener.onLongClick(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onAccessoryClick(this);
        }
    }
    /* End of Listener Callback Functions */

    public int getMaxLength() {
        return maxLength;
    }

    public String getText() {
        // Removes every non-digit, so mask symbols and placeholders are never counted in the
        // length checks.
        return textField.getText().toString().replaceAll("\\D+","");
    }

    @Override
    public boolean isEnabled() {
        return textField.isEnabled();
    }

    public void setEditorActionKeyType(int keyType) {
        imeOptions = keyType;
        textField.setImeOptions(keyType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        textField.setEnabled(enabled);
    }

    public void setInputType(int inputType) {
        textField.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Changes only the completion and required-length checks; unlike the text box, no input
        // filter is installed.
        this.maxLength = maxLength;
    }

    public void setText(String text) {
        // Null or empty text collapses the box; any other text expands it before it is set.
        if (text != null && !text.isEmpty()) {
            expand();
        }
        else {
            collapse();
        }

        textField.setText(text);
    }

    public void clearIfEmpty() {
        container.setSelected(false);

        // The container is always unselected. Only when no digits remain does the box collapse and
        // drop its mask, placeholder and leftover text.
        if (TextUtils.isEmpty(getText())) {
            collapse();

            textField.setMask("");
            textField.setPlaceholder('\0');
            textField.setText("");
        }
    }
}
