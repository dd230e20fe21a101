/*
 * Empty marker type; DropDownOptionAdapter hands an instance to each row's holder as its
 * callbacks.
 */
package app.contactus.ui;

public interface ContactUsResponseHandler {
}
