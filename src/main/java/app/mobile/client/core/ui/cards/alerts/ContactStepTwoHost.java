package app.mobile.client.core.ui.cards.alerts;

/**
 * Marker type for the card alerts screen; the presenter's callbacks cast it to the concrete
 * activity.
 */
public interface ContactStepTwoHost {
}
