/*
 * A single- or multi-line text box built on FancyBoxView. init creates its edit text and applies
 * the optional XML length limit, initial text and title. The box passes the edit text's events on
 * to its listener: each change is reported while typing, and reaching maxLength is reported
 * separately. Losing focus and the editor action collapse the box when it is empty. setLines
 * switches the field to a scrollable multi-line mode that stops scrolling parents from taking its
 * touches.
 */
package com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ResourceIds;
import ui.fancybox.FancyBoxView;
import ui.fancybox.FancyEditText;
import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

public class TCFancyTextBox extends FancyBoxView implements FancyEditText.EditTextListener {
    public FancyEditText   textField;
    public int             imeOptions = EditorInfo.IME_ACTION_NEXT;
    /**
     * 0 means no limit. It is set through setMaxLength, which also installs an input filter.
     */
    public int             maxLength;

    public TCFancyTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(AttributeSet attrs, int defStyle, Context context) {
        super.init(attrs, defStyle, context);

        // Defaults used when no attributes are given: no limit and no initial text.
        int lengthLimit = 0;
        String text     = null;

        if (attrs != null) {
            // Indices 0 to 2 of ResourceIds.textBoxAttrs are read as length limit, initial text and
            // title.
            TypedArray typedArray   = context.obtainStyledAttributes(attrs, ResourceIds.textBoxAttrs);
            String title            = typedArray.getString(2);
            text                    = typedArray.getString(1);
            lengthLimit             = typedArray.getInt(0, 0);

            if (title != null && !title.equals("")) {
                setTitle(title);
            }

            typedArray.recycle();
        }

        textField = new FancyEditText(context);
        textField.setId(R.id.tc_fancy_text_box_edit_text);
        textField.setTextSize(12);
        textField.setTextColor(ScreenUtils.getColorCompat(context, R.color.black));
        textField.setHorizontallyScrolling(true);
        textField.setInputType(InputType.TYPE_CLASS_TEXT);
        textField.setImeOptions(imeOptions);
        addEditText(textField);

        // The initial text can only be applied once the edit text exists
        if (text != null && !text.equals("")) {
            setText(text);
        }

        textField.setListener(this);

        // An attribute limit of 0 or less installs no filter and leaves maxLength at 0.
        if (lengthLimit > 0) {
            setMaxLength(lengthLimit);
        }
    }

    /* Listener Callback Functions */
    @Override
    public void onTextAfterChange(String text) {

    }

    @Override
    public void onTextChanging(String text) {
        if (listener != null) {
            listener.onTextEntered(this, text);
        }

        // For example, with maxLength 20 the change that brings the text to 20 characters calls
        // onDeleteClick on the listener. clearIfEmpty then only unselects the container, because
        // the text is not empty.
        if (maxLength != 0 && text.length() == maxLength) {
            if (listener != null) {
                listener.onDeleteClick(this);
            }

            clearIfEmpty();
        }
    }

    @Override
    public void onFocusGained() {
        expand();

        if (listener != null) {
            listener.onFocusChange(this);
        }
    }

    @Override
    public void onFocusLost() {
        // Losing focus is reported through onClick, the editor action through onLongClick, and the
        // back key through onAccessoryClick.
        clearIfEmpty();

        if (listener != null) {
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
        return textField.getText().toString();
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

    public void setGravity(int gravity) {
        // Guarded because textField stays null until init runs.
        if (textField != null) {
            textField.setGravity(gravity);
        }
    }

    public void setInputType(int inputType) {
        textField.setInputType(inputType);
    }

    /**
     * Any value ends with setLines. Values above 1 first pad the title and field, switch to
     * multi-line text with no enter action, hold the height at exactly that many lines and enable
     * scrolling.
     */
    public void setLines(int lines) {
       if (textField != null) {
           if (lines > 1) {
               int sideSpace = ScreenUtils.dpToPx(10);
               // For example, 10dp of side space plus the field's current left padding gives the
               // new left and right padding; the top padding is the side space, and the bottom
               // padding is 0.
               int leftSpace = sideSpace + textField.getPaddingLeft();

               if (titleView != null) {
                   titleView.setTextColor(ScreenUtils.getColorCompat(getContext(), R.color.gray));

                   ConstraintLayout.LayoutParams titleParams
                           = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();

                   titleParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                   titleView.setPadding(sideSpace, ScreenUtils.dpToPx(15), 0, 0);
               }

               textField.setPadding(leftSpace, sideSpace, leftSpace, 0);
               textField.setFocusable(true);
               textField.setFocusableInTouchMode(true);
               // Replaces the IME_ACTION_NEXT option set in init.
               textField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
               // Replaces the input type set in init or by setInputType.
               textField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
               textField.setMaxLines(lines);
               textField.setMinLines(lines);
               textField.setScrollContainer(true);
               textField.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
               textField.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
               textField.setNestedScrollingEnabled(true);
               textField.setVerticalScrollBarEnabled(true);

               textField.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View view, MotionEvent event) {
                       // Every touch asks the parents not to intercept, so a surrounding scroll
                       // view does not take the drag while the text scrolls. On ACTION_SCROLL the
                       // request is lifted again and the event is consumed.
                       view.getParent().requestDisallowInterceptTouchEvent(true);

                       if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                           view.getParent().requestDisallowInterceptTouchEvent(false);
                           return true;
                       }

                       // Returning false lets the edit text still handle the touch itself.
                       return false;
                   }
               });
           }

           textField.setLines(lines);
       }
    }

    /**
     * setFilters replaces every existing filter with a single length filter. init calls this only
     * for a positive limit, because LengthFilter(0) accepts no characters.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        InputFilter[] maxLengthFilter = new InputFilter[1];
        maxLengthFilter[0] = new InputFilter.LengthFilter(this.maxLength);
        textField.setFilters(maxLengthFilter);
    }

    public void setText(String text) {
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

        // Unlike the phone box, an empty field here only collapses; its text is not reset.
        if (TextUtils.isEmpty(textField.getText())) {
            collapse();
        }
    }
}
