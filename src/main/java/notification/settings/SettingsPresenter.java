/*
 * Declares no methods; listeners and callbacks cast it to SettingsPresenterImpl to reach the view
 * and service.
 */
package notification.settings;

public interface SettingsPresenter {
}
