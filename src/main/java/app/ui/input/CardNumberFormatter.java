/*
 * Formats a card-number field as digits in groups of four separated by spaces, with at most three
 * spaces. Edits that shorten the text are left as typed so spaces can be erased, and the
 * formatting flag makes the callback caused by setText only record the text.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public class CardNumberFormatter implements TextWatcher {
    public TextInputEditText textInput;
    public boolean formatting;
    public int cursorOffset = 0;
    public boolean deleting;
    public String previousText = "";

    public CardNumberFormatter(TextInputEditText textInput) {
        this.textInput = textInput;
        this.formatting = false;
        this.deleting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        deleting = previousText.length() > s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deleting || formatting) {
            previousText = s.toString();
            return;
        }
        formatting = true;
        //first remove all non-digits
        String text = s.toString().replaceAll("[^\\d]", "");
        StringBuilder digitsBuilder = new StringBuilder(text);
        //account for cursor position and spaces that get added later on
        cursorOffset = textInput.getSelectionStart() - (s.toString().length() - digitsBuilder.length());

        int groupSize = 4;
        //add up to 3 spaces
        int positionsInserted = 0;
        for (int space = 1; space <= 3; space++) {
            // Yields indexes 4, 9 and 14. With eight digits, a space goes in at 4 and the length
            // becomes 9, so another space goes in at 9, giving "1234 5678 ".
            int position = space * groupSize - 1 + space;
            if (digitsBuilder.length() >= position) {
                digitsBuilder.insert(position, ' ');
                positionsInserted++;
            }
        }
        // previousText is set before setText so that the nested onTextChanged compares against the
        // formatted text and does not flag a deletion.
        previousText = digitsBuilder.toString();
        textInput.setText(previousText);
        //move cursor to right position
        int newCursorPosition = cursorOffset + positionsInserted;
        textInput.setSelection(Math.min(newCursorPosition, previousText.length()));
        formatting = false;
    }
}
