/*
 * Holds the FAQ screen together with the portal API service obtained from ApiFactory, so that
 * FaqResponseCallback can reach both through one object.
 */
package app.faq;

import api.ApiFactory;
import app.api.PortalApi;

import com.selbevan.mobile.pls_android.views.faq.FaqActivity;

public class FaqController {

    public FaqActivity faqActivity;
    public PortalApi faqService;

    public FaqController(FaqActivity faqActivity) {
        this.faqActivity = faqActivity;
        this.faqService = ApiFactory.getApiService();
    }
}
