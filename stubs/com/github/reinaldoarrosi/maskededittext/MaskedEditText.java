// Stand-in for the MaskedEditText library (parent of ui.fancybox.FancyEditText): the library is not
// served to this build, so this small EditText applies a mask itself. Only the members the app calls.
// Mask characters: '9' a digit, 'A' a letter, '*' a letter or digit; anything else is shown as is.
// An empty mask turns masking off; the placeholder fills the unfilled slots ('\0' for none).
package com.github.reinaldoarrosi.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedEditText extends EditText {
    private String mask = "";
    private char placeholder;
    private boolean formatting;
    private int literalDeleteAt = -1;

    public MaskedEditText(Context context) {
        super(context);
        addTextChangedListener(new MaskWatcher());
    }

    public void setMask(String mask) {
        this.mask = mask == null ? "" : mask;
        applyMask(getText());
    }

    public void setPlaceholder(char placeholder) {
        this.placeholder = placeholder;
        applyMask(getText());
    }

    private static boolean isSlot(char m) {
        return m == '9' || m == 'A' || m == '*';
    }

    private static boolean accepts(char m, char c) {
        switch (m) {
            case '9': return Character.isDigit(c);
            case 'A': return Character.isLetter(c);
            default:  return Character.isLetterOrDigit(c);
        }
    }

    /** The characters the user entered: those not shown by the mask itself. */
    private StringBuilder rawInput(CharSequence text) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean literal = i < mask.length() && !isSlot(mask.charAt(i)) && mask.charAt(i) == c;
            if (!literal && (placeholder == '\0' || c != placeholder) && Character.isLetterOrDigit(c)) {
                raw.append(c);
            }
        }
        return raw;
    }

    private void applyMask(Editable text) {
        if (text == null || formatting || mask.isEmpty()) {
            return;
        }
        StringBuilder raw = rawInput(text);
        if (literalDeleteAt >= 0) {
            // Backspace over a mask character removes the entered character before it.
            int before = rawInput(text.subSequence(0, Math.min(literalDeleteAt, text.length()))).length();
            if (before > 0) {
                raw.deleteCharAt(before - 1);
            }
            literalDeleteAt = -1;
        }

        StringBuilder out = new StringBuilder();
        int next = 0;
        int cursor = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (isSlot(m)) {
                while (next < raw.length() && !accepts(m, raw.charAt(next))) {
                    next++;
                }
                if (next < raw.length()) {
                    out.append(raw.charAt(next++));
                    cursor = out.length();
                } else if (placeholder != '\0') {
                    out.append(placeholder);
                } else {
                    break;
                }
            } else if (next < raw.length() || placeholder != '\0') {
                out.append(m);
            } else {
                break;
            }
        }
        if (cursor == 0) {
            // Nothing entered yet: the cursor goes to the first slot.
            while (cursor < mask.length() && cursor < out.length() && !isSlot(mask.charAt(cursor))) {
                cursor++;
            }
        }

        if (!out.toString().equals(text.toString())) {
            // The input type's own filter (digits only for a phone) would drop the mask's
            // characters, so the formatted text is written past the filters.
            InputFilter[] filters = text.getFilters();
            formatting = true;
            text.setFilters(new InputFilter[0]);
            text.replace(0, text.length(), out);
            text.setFilters(filters);
            formatting = false;
        }
        Selection.setSelection(text, Math.min(cursor, text.length()));
    }

    private class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (formatting || mask.isEmpty()) {
                return;
            }
            // A deletion that removes only mask characters or placeholders.
            if (count > 0 && after == 0
                    && rawInput(s.subSequence(0, start + count)).length() == rawInput(s.subSequence(0, start)).length()) {
                literalDeleteAt = start;
            } else {
                literalDeleteAt = -1;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            applyMask(s);
        }
    }
}
