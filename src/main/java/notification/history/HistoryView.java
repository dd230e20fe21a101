/*
 * An empty interface for the history screen; callbacks cast it to NotificationHistoryActivity.
 */
package notification.history;

public interface HistoryView {
}
