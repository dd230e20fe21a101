/*
 * Empty interface for the screen; it declares no methods.
 */
package app.moreservices.ui;

public interface MoreServicesView
{

}
