/*
 * Holds attribute id arrays for custom form, phone, text and card views, where each attribute
 * value is read back at its id's position in the array.
 */
package app.common;

import com.selbevan.mobile.pls_android.R;

// Styleable attribute ids
public final class ResourceIds {
    /**
     * Positions matter: fieldHint, for example, is read at index 2.
     */
    public static final int[] formTextFieldAttrs = {
            R.attr.fieldCounterEnabled, R.attr.fieldPasswordToggle, R.attr.fieldHint,
            R.attr.fieldInputType, R.attr.fieldMaxLength, R.attr.fieldMinLength,
            R.attr.fieldShowErrors, R.attr.fieldStartIcon
    };

    public static final int[] phoneBoxAttrs = {
            R.attr.phoneBoxTitle
    };

    public static final int[] textBoxAttrs = {
            R.attr.textBoxLengthLimit, R.attr.textBoxText, R.attr.textBoxTitle
    };

    public static final int[] cardAttrs = {
            2130968657, 2130969341
    };
}
