package ui.statepicker;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selbevan.mobile.pls_android.uicomponents.tc_state_picker.TCStatePicker;

/**
 * This is a special {@link ArrayAdapter} that disables
 * the first item in the array, which serves as a prompt and cannot be
 * selected.
 */
public class StatePickerAdapter extends ArrayAdapter<String> {

    /**
     * The picker argument is accepted but not stored.
     */
    public StatePickerAdapter(TCStatePicker picker, Context context, int resource, String[] array) {
        super(context, resource, array);
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the prompt, so users cannot choose it; any real selection has an index of
        // 1 or more.
        return position != 0; // Disable the first item from Spinner
    }

}
