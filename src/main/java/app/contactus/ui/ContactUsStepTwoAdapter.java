package app.contactus.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SectionNode;
import app.model.Selection;
import app.common.KeyboardVisibilityObserver;
import app.common.ScreenUtils;
import ui.dropdown.DropDownViewHolder;
import ui.dropdown.DropdownCallback;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoView;

import java.util.ArrayList;

/**
 * Adapter containing view holders to show the dropdown response inputs for the user, its final
 * view holder is a {@link MessageViewHolder} with its matching interface for callbacks.
 */
public class ContactUsStepTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterCallback, DropdownCallback {
    /**
     * Data source containing the question nodes
     */
    public ContactUsFormState dataSource;

    /**
     * Margins around/between nodes being shown, empty by default, but initialized in this
     * adapter's constructor so that a margin is added at the top of the list
     */
    public int[] topMargins;

    /**
     * Bool to know whether we should look for a {@link #messageHolder}
     */
    public boolean messageVisible;
    /**
     * Reference to the view holder in this adapter which is showing the message interface
     */
    public MessageViewHolder messageHolder;
    // Reference to the view holder that is currently in an expanded state
    public DropDownViewHolder expandedHolder;
    /**
     * Table view hosting this adapter, used to go back a question and to reach the hosting
     * fragment's activity
     */
    public ContactStepTwoTableListener listener;

    public ContactUsStepTwoAdapter(ContactUsFormState dataSource, ContactStepTwoTableListener listener) {
        super();

        this.dataSource = dataSource;
        this.listener = listener;

        // One margin slot per item, including the trailing message item. The array is sized here;
        // a position past it, once the question count grows, gets no margin.
        this.topMargins = new int[getItemCount()];
        // Only the first item gets a top margin; all others stay 0.
        this.topMargins[0] = ScreenUtils.dpToPx(17);
    }

    /**
     * Toggles the {@link DropDownViewHolder#isSelected() select} state of a class' view holder,
     * collapsing the {@link #expandedHolder} if present and hiding the keyboard if needed
     *
     * @param nextExpanded View holder whose state is to be toggled
     */
    public static void toggleDropdown(ContactUsStepTwoAdapter adapter, DropDownViewHolder nextExpanded) {
        // While the message box is showing, a dropdown tap only dismisses the keyboard and toggles
        // nothing.
        if (adapter.messageVisible && null != adapter.messageHolder) {
            adapter.messageHolder.hideKeyboard();
            adapter.hideKeyboard();
            return;
        }
        // Hide "you forgot to select" error label
        if (null != nextExpanded.errorView) {
            nextExpanded.errorView.setVisibility(View.GONE);
        }

        // A selected holder is expanded, so tapping it collapses it.
        if (nextExpanded.isSelected()) {
            // Toggle open and collapses this group
            nextExpanded.animateExpand(false, 0, 0, 0);
        } else {
            // If another selection was made, collapse its off this list
            adapter.collapseExpanded();

            nextExpanded.animateExpand(true, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 350);
        }
        adapter.notifyItemChanged(nextExpanded.getAdapterPosition());
        // The holder is remembered even after it collapses; collapseExpanded checks isSelected
        // before acting.
        adapter.expandedHolder = nextExpanded;
    }

    /**
     * Returns the total number of items in the data set held by the dataSource.
     *
     * @return The total number of items in this dataSource.
     */
    @Override
    public int getItemCount() {
        // One extra item beyond the questions holds the trailing message box. With no data source
        // the list is empty.
        return null != this.dataSource ? this.dataSource.getQuestionCount() + 1 : 0;
    }

    /**
     * Returns the view type at <code>position</code>: 1 for the trailing message item, 0 for the
     * dropdown items.
     *
     * @param position position to query
     *
     * @return integer type used to identify the layout to be used
     */
    @Override
    public int getItemViewType(int position) {
        int dataSourceItemViews = this.dataSource != null ? this.dataSource.getQuestionCount() : 0;

        // With no questions, every position is a dropdown type.
        return dataSourceItemViews > 0 && position >= dataSourceItemViews
                ? 1
                : 0;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) { // If bindable type is 0, it's a DropDown
            // The position is checked against the question count before the cast, so a message
            // position never reaches the dropdown code.
            if (null != this.dataSource && this.dataSource.getQuestionCount() > position) {
                final DropDownViewHolder dropDownHolder = (DropDownViewHolder) holder;
                // Make sure not to accidentally get index out of bounds
                SectionNode node = this.dataSource.questionNodes.length > position
                        ? this.dataSource.questionNodes[position]
                        : null;
                // Positions past the array (questions added after it was sized) get no margin.
                int margin = position < this.topMargins.length ? this.topMargins[position] : 0;

                // Set up listener to collapse uncollapsed selections
                dropDownHolder.callback = this;

                dropDownHolder.group = node;
                // Apply the top margin for this position
                if (null != dropDownHolder.container) {
                    final ViewGroup.MarginLayoutParams paddingParams = (RecyclerView.LayoutParams) dropDownHolder.container.getLayoutParams();
                    paddingParams.setMargins(paddingParams.leftMargin, margin, paddingParams.rightMargin, paddingParams.bottomMargin);
                }

                // If group DropDownViewHolder exists in this DropDownViewHolder, set its data
                if (null != dropDownHolder.group) {
                    // If the titleView exists and there is question text assigned to it, set it to the title for the group
                    if (null != dropDownHolder.titleView) {
                        dropDownHolder.titleView.setText(dropDownHolder.group.section.title);
                        // The description ends in ". Dropdown" so screen readers announce the
                        // control type.
                        dropDownHolder.titleView.setContentDescription(node.section.title + ". Dropdown");
                    }
                    // If the ListView exists and the layout manager exists and there are options in the question node
                    if (null != dropDownHolder.responseList && null != dropDownHolder.layoutManager && node.selections.length > 0) {
                        // Set the layout manager to the ListView
                        dropDownHolder.responseList.setLayoutManager(dropDownHolder.layoutManager);
                        // For a child node under an answered parent, only options under the
                        // parent's answer are listed. Selected options under any other answer are
                        // cleared, and the table goes back one question.
                        if (node.hasParent && node.parent.answered) {
                            // If the dropDownHolder is showing options and is a "selected" dropDownHolder
                            // with an answered section node parent
                            ArrayList<Selection> neededSelections = new ArrayList<>();
                            for (Selection selection : node.selections) {
                                if (node.parent.selectedId == selection.option.parentId) {
                                    // Keep only the options whose parent is the parent's answer
                                    neededSelections.add(selection);
                                } else if (selection.selected) {
                                    if (null != dropDownHolder.callback) {
                                        // Deselect an option under another answer and go back on the table view
                                        selection.selected = false;
                                        ContactStepTwoTableListener tableListener = ((ContactUsStepTwoAdapter) dropDownHolder.callback).listener;
                                        if (tableListener != null) {
                                            ((ContactUsStepTwoTableView) tableListener).goBack();
                                        }
                                    }
                                }
                            }
                            // The filtered options are copied into an array because the option
                            // adapter takes an array.
                            dropDownHolder.responseList.setAdapter(new DropDownOptionAdapter(neededSelections.toArray(new Selection[neededSelections.size()]), dropDownHolder));
                        } else {
                            // Else, show all the question options for the selected DropDownViewHolder in the dropdown list
                            dropDownHolder.responseList.setAdapter(new DropDownOptionAdapter(node.selections, dropDownHolder));
                        }

                    }
                }

                // If the errorView exists on the DropDownOptionHolder
                if (null != dropDownHolder.errorView) {
                    // If the selected DropDownOptionHolder exists and it has a parent
                    if (null != dropDownHolder.group && dropDownHolder.group.hasParent) {
                        // Set the error text's label to "You forgot to select [question]"
                        dropDownHolder.errorView.setText(dropDownHolder.itemView.getContext().getString(R.string.contact_us_drop_down_question_error_pre) + " " + dropDownHolder.group.parent.section.title);
                    }
                }

                // Make the header clickable
                dropDownHolder.itemView.setClickable(true);
                // Add on click listener to detect when header pressed
                dropDownHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A child node toggles only when its parent is answered; otherwise the
                        // tap shows the error label.
                        if (dropDownHolder.group.hasParent) {
                            // If the selected DropDownOptionHolder is clicked when it is already
                            // selected and has a parent
                            if (dropDownHolder.group.parent.answered) {
                                // If its parent is answered, toggle it
                                ContactUsStepTwoAdapter.toggleDropdown(ContactUsStepTwoAdapter.this, dropDownHolder);
                            } else if (dropDownHolder.errorView != null) {
                                // Otherwise, show the error text label
                                dropDownHolder.errorView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // If not clicked when already selected, toggle it
                            ContactUsStepTwoAdapter.toggleDropdown(ContactUsStepTwoAdapter.this, dropDownHolder);
                        }
                    }
                });
            }
        } else { // ELSE, if bindable type is 1, it's the Message
            // Create dropDownHolder as TextBox and populate with correct information
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            String messageTitle = messageViewHolder.itemView.getContext()
                    .getString(R.string.contact_us_step_two_message_textbox_title);

            // The adapter is set as listener and the title is set on each bind; the holder is kept
            // so keyboard handling can reach it.
            messageViewHolder.listener = this;
            messageViewHolder.text = messageTitle;
            if (null != messageViewHolder.box) {
                messageViewHolder.box.setTitle(messageTitle);
            }

            this.messageHolder = messageViewHolder;
        }

    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to
     * represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type
     *
     * @return A new ViewHolder that holds a View of the given view type, or null if the parent
     * has no context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        if (null != context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;

            // View type 0 is a dropdown and anything else is the message box, matching
            // getItemViewType.
            if (0 == viewType) {
                // If the inflater exists and the viewType is 0, inflate DropDownOptionHolder from the dropDownHolder XML
                view = inflater.inflate(
                        R.layout.tc_dropdown_list_view_holder,
                        parent,
                        false
                );
                return new DropDownViewHolder(view);
            } else {
                // Else inflate TextBoxViewHolder from the dropDownHolder XML
                view = inflater.inflate(
                        R.layout.view_holder_contact_us_step_two_message,
                        parent,
                        false
                );
                return new MessageViewHolder(view);
            }
        }

        // Null is returned when the parent has no context.
        return null;
    }

    /**
     * Hides the keyboard when the given holder is the message item (view type 1).
     *
     * @param holder The ViewHolder being handed back
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only the message holder can own the keyboard, so only view type 1 hides it.
        if (holder.getItemViewType() == 1) {
            this.hideKeyboard();
        }
    }

    public final void hideKeyboard() {
        if (null != this.messageHolder) {
            this.messageHolder.hideKeyboard();
        }
        if (null != this.listener) {
            // These casts rely on the listener, step and host being these concrete view types.
            ContactStepTwoContainer stepView = ((ContactUsStepTwoTableView) this.listener).step;
            if (null != stepView) {
                FormHost fragmentHost = ((ContactUsStepTwoView) stepView).host;
                if (null != fragmentHost) {
                    Activity fragmentActivity = ((ContactUsFormsFragment) fragmentHost).getActivity();
                    // Focus is cleared before hiding the keyboard, so the keyboard does not reopen
                    // for the focused field.
                    View currentFocusedView = fragmentActivity.getCurrentFocus();

                    if (null != currentFocusedView) {
                        currentFocusedView.clearFocus();
                    }

                    KeyboardVisibilityObserver.hideKeyboard(fragmentActivity);
                }
            }
        }
    }

    /**
     * Collapses the {@link #expandedHolder} if it is expanded
     */
    public final void collapseExpanded() {
        // Nothing happens unless the remembered holder is still expanded.
        if (null != this.expandedHolder && this.expandedHolder.isSelected()) {
            this.expandedHolder.animateExpand(false, 0, 0, 0);
            this.notifyItemChanged(this.expandedHolder.getAdapterPosition());
        }
    }

    /**
     * Collapses the {@link #expandedHolder} if it is expanded and refreshes the item at the
     * given position
     */
    public final void collapseItem(int itemPosition) {
        if (null != this.expandedHolder && this.expandedHolder.isSelected()) {
            this.expandedHolder.animateExpand(false, 0, 0, 0);
            // Only the given position is refreshed, which may differ from the collapsed holder's
            // position.
            notifyItemRangeChanged(itemPosition, 1, null);
        }
    }
}
