/*
 * Shows a field's digits as a US dollar amount whose last two digits are cents, with the cursor
 * always at the end. The formatting flag stops the setText call from reformatting the text again.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatter implements TextWatcher {
    public TextInputEditText textInput;
    public boolean formatting;
    public String previousText = "";

    public CurrencyFormatter(TextInputEditText textInput) {
        this.textInput = textInput;
        this.formatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            previousText = s.toString();
            return;
        } else {
            formatting = true;
            String text = s.toString().replaceAll("[^\\d]", "");
            if (text.isEmpty()) {
                text = "0.0";
            }
            // Digits are read as cents: typing 1, 2, 3, 4 yields 1234 and "$12.34". Deleting the 4
            // leaves "$12.3", whose digits 123 give "$1.23". An empty field gives "$0.00".
            double value = Double.parseDouble(text);
            previousText = NumberFormat.getCurrencyInstance(Locale.US).format(value / 100.0);
            textInput.setText(previousText);
            textInput.setSelection(previousText.length());
            formatting = false;
        }
    }
}
