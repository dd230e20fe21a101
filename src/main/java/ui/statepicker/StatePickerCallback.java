package ui.statepicker;

/**
 * Callback hook for the state picker.
 */
public interface StatePickerCallback {

    /**
     * Reports the spinner position the user chose; position 0 is the prompt.
     */
    void onStateSelected(int position);
}
