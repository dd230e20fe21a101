package app.mobile.client.core.ui.cards.alerts;

/**
 * Marker type with no methods; callers cast to CardAlertsPresenterImpl.
 */
public interface CardAlertsPresenter {
}
