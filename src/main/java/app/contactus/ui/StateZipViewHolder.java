/*
 * Holds the contact form's state picker and five-digit zip field and listens to both. Picker
 * choices and zip text go to the StepOneCallback, together with the row position the adapter sets
 * on bind. The zip length error is shown or cleared locally.
 */
package app.contactus.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.fancybox.FancyBoxListener;
import ui.statepicker.StatePickerCallback;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyTextBox;
import com.selbevan.mobile.pls_android.uicomponents.tc_state_picker.TCStatePicker;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepOneView;

public class StateZipViewHolder extends RecyclerView.ViewHolder implements StatePickerCallback, FancyBoxListener {

    /**
     * Last index reported by the picker; stateSelected records whether it is past the prompt.
     */
    public int selectedStateIndex;
    public boolean stateSelected;
    /**
     * Row position and callback are filled in by ContactUsStepOneAdapter on bind, so both stay
     * unset until then.
     */
    public int position;
    public StepOneCallback callback;
    public TCStatePicker statePicker;
    public TCFancyTextBox zipBox;
    public String zipErrorText;

    public StateZipViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        if (context != null) {
            // Without a context, zipErrorText stays null, and a zip of the wrong length then shows
            // no message.
            zipErrorText = context.getString(R.string.contact_us_zip_code_textbox_length_error);
        }
        statePicker = itemView.findViewById(R.id.tcsp_contact_us_state);
        zipBox = itemView.findViewById(R.id.tcfb_contact_us_zip);
        if (statePicker != null) {
            statePicker.listener = this;
        }
        if (zipBox != null) {
            zipBox.setListener(this);
            // The 5-character limit matches the length check in onClick and onTextEntered.
            zipBox.setMaxLength(5);
            zipBox.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void onStateSelected(int position) {
        // Position 0 is the prompt, so only a later position counts as a chosen state.
        selectedStateIndex = position;
        stateSelected = position > 0;
        if (callback != null) {
            // Revalidates with the current zip text, or with null when there is no zip box.
            callback.validateField(this.position, zipBox != null ? zipBox.getText() : null);
        }
    }

    @Override
    public void onClick(View v) {
        String zip = zipBox.getText();
        if (zip != null && !zip.trim().isEmpty()) {
            String errorMessage = null;
            // Length is counted on the untrimmed text: "123" gets zipErrorText and "12345" clears
            // the error, while blank text skips the check.
            if (zip.length() != 5) {
                errorMessage = zipErrorText;
            }
            zipBox.setErrorMessage(errorMessage);
        }
        if (callback != null) {
            callback.validateEmailField(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (callback != null) {
            callback.focusField(position);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onTextEntered(View view, String text) {
        // This only clears errors: text like "123" leaves any shown error until a click rechecks
        // it.
        if (text == null || text.trim().isEmpty() || text.length() == 5) {
            zipBox.setErrorMessage(null);
        }
        if (callback != null) {
            callback.validateField(position, text);
        }
    }

    @Override
    public void onAccessoryClick(View view) {
        // The cast requires the callback to be a ContactUsStepOneView, or the accessory click
        // throws ClassCastException.
        if (callback != null) {
            ((ContactUsStepOneView)callback).clearAllFocus();
        }
    }

    @Override
    public void onDeleteClick(View v) {
        // Nothing to do here
    }

    @Override
    public void onFocusChange(View view) {
        // Nothing to do here
    }
}
