/*
 * Shows one FAQ category as an expandable list: the category comes in the launching intent as a
 * Parcelable extra named model, sets the title to the category name followed by the FAQ title
 * string, and supplies the entries for the adapter. The group expand listener gets this activity
 * so it can read and update lastExpandedGroup.
 */
package com.selbevan.mobile.pls_android.views.faq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ExpandableListView;

import app.response.FaqCategory;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.faq.FaqExpandableAdapter;
import app.faq.FaqGroupExpandListener;

import com.selbevan.mobile.pls_android.R;

public class FaqSectionActivity extends HeaderActivity  {

    public ExpandableListView sectionList;
    /**
     * -1 means no group is expanded yet; the expand listener uses it to collapse the previous
     * group.
     */
    public int lastExpandedGroup = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent passedIntent = getIntent();
        Parcelable data;
        FaqCategory faqCategory = null;

        if (passedIntent != null) {
            data = passedIntent.getParcelableExtra("model");
            // instanceof is also false for a missing extra, so a null or wrong-typed model leaves
            // the screen untitled and the list without an adapter.
            if (data instanceof FaqCategory) {
                faqCategory = (FaqCategory) data;
            }
        }

        if (faqCategory != null) {
            setTitle(faqCategory.getCategory() + " " + getString(R.string.faq_title));
            sectionList = findViewById(R.id.faq_expandable_list);
            if (sectionList != null) {
                sectionList.setAdapter(new FaqExpandableAdapter(this, faqCategory.getFaqs()));

                sectionList.setOnGroupExpandListener(new FaqGroupExpandListener(this));
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq_section;
    }


    /**
     *  Header Activity Methods
     */

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(null, null, true);
    }
}
