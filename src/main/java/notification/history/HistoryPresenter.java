/*
 * Declares no methods; the click listener casts it to HistoryPresenterImpl to reach the view and
 * service.
 */
package notification.history;

public interface HistoryPresenter {
}
