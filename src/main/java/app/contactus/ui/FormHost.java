/*
 * Empty marker type; step views cast it to the forms fragment.
 */
package app.contactus.ui;

public interface FormHost {
}
