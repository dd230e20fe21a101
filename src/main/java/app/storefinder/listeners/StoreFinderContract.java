/*
 * Declares no members; StoreFinderPresenter keeps its view under this type.
 */
package app.storefinder.listeners;

public interface StoreFinderContract {
}
