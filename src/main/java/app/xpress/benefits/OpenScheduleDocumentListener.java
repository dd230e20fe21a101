/*
 * ScheduleItemsCallback attaches this to the first month button. On a tap it logs an analytics
 * event and opens the link's document in PDFRendererHeaderActivity.
 */
package app.xpress.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Document;
import app.response.NamedLink;

import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;

public final class OpenScheduleDocumentListener implements View.OnClickListener {
    public final XpressBenefitsActivity activity;
    public final NamedLink link;

    public OpenScheduleDocumentListener(XpressBenefitsActivity xpressBenefitsActivity, NamedLink namedLink) {
        this.activity = xpressBenefitsActivity;
        this.link = namedLink;
    }

    @Override
    public final void onClick(View view) {
        XpressBenefitsActivity xpressBenefitsActivity = this.activity;
        NamedLink namedLink = this.link;
        xpressBenefitsActivity.logEvent("xb_schedule_viewed");
        Document document = new Document(namedLink.getUrl(), namedLink.getName(), Document.DocumentType.XPRESSBENEFITS);
        Intent intent = new Intent(xpressBenefitsActivity, PDFRendererHeaderActivity.class);
        Bundle bundle = new Bundle();
        // The Document is stored under the key document inside a Bundle that is itself the params
        // extra, so the viewer must unwrap both levels. putSerializable requires Document to be
        // Serializable.
        bundle.putSerializable("document", document);
        intent.putExtra("params", bundle);
        xpressBenefitsActivity.startActivity(intent);
    }
}
