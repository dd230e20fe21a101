package ui.dropdown;

/**
 * Callback implemented by the adapter that owns the dropdown holders.
 */
public interface DropdownCallback {
}
