package app.contactus.ui;

/**
 * Listener implemented by the {@link com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView}
 * that the step two adapter reports to.
 */
public interface ContactStepTwoTableListener {
}
