package app.contactus.ui;

/**
 * Interface implemented by the {@link com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoView}.
 */
public interface ContactStepTwoContainer {
}
