package ui.statepicker;

/**
 * Callback hook for the state picker.
 */
public interface StatePickerCallback {

}
