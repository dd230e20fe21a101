package app.ui.base;

/**
 * Marker interface implemented by the base activity.
 */
@SuppressWarnings("WeakerAccess")
public interface ActivityMarker {
}
