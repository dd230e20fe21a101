/*
 * An empty interface for the settings screen; callbacks cast it to NotificationSettingsActivity.
 */
package notification.settings;

public interface SettingsView {
}
