/*
 * Empty marker type; step-two view holders cast it to the step-two adapter.
 */
package app.contactus.ui;

public interface AdapterCallback {
}
