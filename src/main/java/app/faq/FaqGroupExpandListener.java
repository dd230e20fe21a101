/*
 * Keeps at most one FAQ group open in FaqSectionActivity by collapsing the group opened before,
 * then records and selects the newly opened group.
 */
package app.faq;

import android.widget.ExpandableListView;

import com.selbevan.mobile.pls_android.views.faq.FaqSectionActivity;

public final class FaqGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final FaqSectionActivity faqActivity;

    public FaqGroupExpandListener(FaqSectionActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // Only one group stays expanded: collapse the previously expanded one
        if (faqActivity.lastExpandedGroup != -1 && faqActivity.lastExpandedGroup != groupPosition) {
            faqActivity.sectionList.collapseGroup(faqActivity.lastExpandedGroup);
        }
        // A value of -1 means no group has been opened yet; once it is set, the next expansion
        // collapses this group.
        faqActivity.lastExpandedGroup = groupPosition;
        // Selecting the group brings the newly opened question into view.
        faqActivity.sectionList.setSelectedGroup(groupPosition);
    }
}
