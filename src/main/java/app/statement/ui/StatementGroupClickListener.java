package app.statement.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group click listener that does not consume the click, so the list keeps handling the group's
 * expansion itself.
 */
public final class StatementGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every list.
     */
    public static final StatementGroupClickListener INSTANCE = new StatementGroupClickListener();

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click unconsumed, so ExpandableListView still expands or
        // collapses the group itself.
        return false;
    }
}
