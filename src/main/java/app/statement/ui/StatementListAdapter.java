/*
 * Backs an expandable list where each DaySlots group is a header and its PaddedTime slots are the
 * child rows. Group views show the group's name on a headerColor background, with an icon and
 * content description that follow the expanded state. Child views show the slot label, grayed when
 * the slot is inactive. Views handed back by the list are reused and inflated only when null.
 */
package app.statement.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.DaySlots;
import app.model.PaddedTime;
import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

public class StatementListAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<DaySlots> groups;
    /**
     * A color value rather than a resource id, since it is passed straight to setBackgroundColor.
     */
    public int headerColor;

    public StatementListAdapter(Context context, List<DaySlots> headers, int headerColor) {
        this.context = context;
        this.groups = headers;
        this.headerColor = headerColor;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).slots.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position is its id, so ids repeat across groups. For the same reason,
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final String childText;
        final boolean updated; // If the statement is updated, then we can call it active

        final PaddedTime child = ((PaddedTime) getChild(groupPosition, childPosition));
        // Null occurs only when the slots list holds a null entry. An out-of-range index throws
        // from List.get instead.
        if  (null != child) {
            childText = child.label;
            updated = child.active;
        } else {
            childText = "";
            updated = true; // A missing child is shown as an empty, active row
        }

        // Reuses the recycled row when the list passes one. New rows are inflated against the
        // parent without attaching, so their layout params come from the parent.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.view_statements_list_item, parent, false);
        }

        TextView txtListChild = view.findViewById(R.id.lblListItem);
        if (null != txtListChild) {
            txtListChild.setText(childText);
            if (!updated) { // If the statement is not updated, make it a different color to appear
                            // Disabled
                txtListChild.setTextColor(ScreenUtils.getColorCompat(this.context, R.color.gray));
            } else {
                txtListChild.setTextColor(ScreenUtils.getColorCompat(this.context, R.color.slate_gray));
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).slots.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String headerTitle = this.groups.get(groupPosition).name;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.view_statements_list_group, null);
        }
        ConstraintLayout headerLayout = view.findViewById(R.id.statement_header_container);
        if (headerLayout != null) {
            headerLayout.setBackgroundColor(headerColor);
        }
        TextView lblListHeader = view.findViewById(R.id.lblListHeader);
        if (null != lblListHeader) {
            lblListHeader.setText(headerTitle);
            // concat adds no separator. For example, a group named "2024" is read as
            // "2024Expanded" or "2024Collapsed".
            lblListHeader.setContentDescription(headerTitle.concat(isExpanded ? "Expanded" : "Collapsed"));
        }

        ImageView expand = view.findViewById(R.id.statements_right_icon);
        if (null != expand) {
            // Shows the sub drawable for an expanded group and the add drawable for a collapsed
            // one.
            expand.setImageDrawable(
                    isExpanded ? context.getDrawable(R.drawable.sub) : context.getDrawable(R.drawable.add)
            ); // Requires API 21+
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so the list delivers clicks on inactive rows too.
        // StatementChildClickListener skips those itself.
        return true;
    }
}
