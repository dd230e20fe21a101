/*
 * Feeds an ExpandableListView in which every SecurityQuestion is one group showing its question,
 * and each group has exactly one child showing its answer. Group headers change colour, icon and
 * spoken description to match their expanded state. Views are reused through convertView, so every
 * visual property is set again on each call rather than only when a view is first inflated.
 */
package app.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.response.SecurityQuestion;
import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The backing list is read on every callback and is not copied, so changing it in place needs
     * notifyDataSetChanged before the list redraws.
     */
    public List<SecurityQuestion> items;
    public Context context;

    public FaqExpandableAdapter(Context context, List<SecurityQuestion> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The whole SecurityQuestion for the group is returned and childPosition is ignored,
        // because each group holds just one child.
        return items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Since getChildrenCount returns 1, childPosition is always 0 here.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String answer = items.get(groupPosition).getAnswer();
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving the adding of the view to the list.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_faq_answer, parent, false);
        }
        TextView answerText = convertView.findViewById(R.id.faqAnswer);
        // A layout without faqAnswer still comes back, just without text, instead of failing.
        if (answerText != null) {
            answerText.setText(answer);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each question has a single answer row, so every group reports exactly one child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String question = items.get(groupPosition).getQuestion();
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_faq_header, null);
        }
        TextView questionText = convertView.findViewById(R.id.faqQuestion);
        if (questionText != null) {
            questionText.setText(question);
            // Colour is reset on every bind because a recycled header may still carry the colour
            // of its previous expanded state.
            int textColor = isExpanded ? R.color.light_green : R.color.slate_gray;
            questionText.setTextColor(ScreenUtils.getColorCompat(context, textColor));
            // The expanded state is appended to the spoken description so screen readers announce
            // it, after a space.
            String contentDescription = isExpanded ? " Expanded" : " Collapsed";
            question = question.concat(contentDescription);
            questionText.setContentDescription(question);
        }
        ImageView faqIcon = convertView.findViewById(R.id.faqIcon);
        if (faqIcon != null) {
            // The icon shows the action the next tap performs: collapse when open, expand when
            // closed.
            int iconId = isExpanded ? R.drawable.collapse : R.drawable.expand;
            faqIcon.setImageDrawable(context.getDrawable(iconId));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not survive changes to the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows do not respond to taps; only group headers expand or collapse.
        return false;
    }
}
