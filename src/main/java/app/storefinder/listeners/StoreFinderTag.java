/*
 * An interface with no members, so implementing it adds no obligations.
 */
package app.storefinder.listeners;

public interface StoreFinderTag {
}
