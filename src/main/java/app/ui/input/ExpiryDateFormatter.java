/*
 * Inserts slashes into the field as the user types, after the second and fifth characters, and
 * moves the cursor past them. Shrinking edits, and the nested call caused by setText, only record
 * the text. beforeTextChanged stores where the edit sits so the cursor can be placed afterwards.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public class ExpiryDateFormatter implements TextWatcher {
    public TextInputEditText textInput;
    public boolean deleting;
    public boolean formatting;
    public int cursorPosition = 0;
    public String previousText = "";

    public ExpiryDateFormatter(TextInputEditText textInput) {
        this.textInput = textInput;
        this.formatting = false;
        this.deleting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // start + count is the end of the span about to be replaced, measured before any new
        // characters go in.
        cursorPosition = start + count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        deleting = previousText.length() > s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        int countDelimiters = 0;
        if (deleting || formatting) {
            previousText = s.toString();
            return;
        } else {
            formatting = true;
            //first remove everything except digits and slashes
            String finalText = s.toString().replaceAll("[^/\\d]", "");
            StringBuilder finalBuilder = new StringBuilder(finalText);
            // Slashes are counted, not located: one is added at index 2 only if the text has none
            // at all, and one at index 5 only if it has fewer than two. The digits 12252025 become
            // "12/252025" and then "12/25/2025".
            if (finalBuilder.length() >= 2) {
                String checkText = finalBuilder.toString().replaceAll("/", "");
                if (finalBuilder.length() - checkText.length() < 1) {
                    finalBuilder.insert(2, '/');
                    countDelimiters += 1;
                }
            }
            if (finalBuilder.length() >= 5) {
                String checkText = finalBuilder.toString().replaceAll("/", "");
                if (finalBuilder.length() - checkText.length() < 2) {
                    finalBuilder.insert(5, "/");
                    countDelimiters += 1;
                }
            }

            previousText = finalBuilder.toString();
            textInput.setText(previousText);
            //move the cursor past the inserted delimiters, at most to the end
            int finalCursorPosition = cursorPosition + countDelimiters;
            if (finalCursorPosition > previousText.length()) {
                finalCursorPosition = previousText.length();
            }
            textInput.setSelection(finalCursorPosition);
            formatting = false;
        }
    }
}
