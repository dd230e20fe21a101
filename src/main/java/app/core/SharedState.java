/*
 * Holds one static RequestContext shared by every caller of SharedState.state.
 */
package app.core;

public final class SharedState {
    public static RequestContext state = new RequestContext();
}
