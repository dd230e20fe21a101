/*
 * Empty interface implemented by MoreServicesPresenterImpl; it declares no methods.
 */
package app.moreservices.ui;

public interface MoreServicesPresenter
{

}
