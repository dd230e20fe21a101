/*
 * A row for one dropdown response in the step-two list. clearSelection() resets the row's look and
 * posts deselectRunnable 100 ms later, and selectRunnable does the matching work for a selection
 * when it is posted. Each runnable updates the question's SectionNode, collapses the dropdown
 * through the step-two adapter and updates the table view. callbacks must be the owning
 * DropDownViewHolder, and its callback must be the ContactUsStepTwoAdapter, because these casts
 * are unchecked.
 */
package app.contactus.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoView;

import app.common.ScreenUtils;
import app.model.SectionNode;
import app.model.Selection;
import ui.dropdown.DropDownViewHolder;
import ui.dropdown.DropdownCallback;

/**
 * View holder for dropdown responses
 */
public class DropdownViewHolder extends RecyclerView.ViewHolder {
    /**
     * The response this row shows; it must be set before clearSelection() or selectRunnable runs.
     */
    public Selection response;
    public LinearLayout container;
    public TextView titleView;
    public ContactUsResponseHandler callbacks;
    /**
     * Colors are read once from resources; if the view has no context they stay 0.
     */
    public int selectedColor;
    public int defaultColor;
    public int whiteColor;
    /**
     * The Handler is bound to the thread that builds the holder, and both runnables run there.
     */
    public final Handler handler = new Handler();
    public Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            // If callbacks, the dropdown's callback or its group node is missing, no state
            // changes, but the row is still re-enabled at the end.
            if (callbacks != null) {
                Selection selection = response;
                DropDownViewHolder dropDown = (DropDownViewHolder) callbacks;
                if (dropDown.callback != null) {
                    SectionNode node = dropDown.group;
                    if (node != null) {
                        node.answered = true;
                        node.selectedId = selection.option.id;
                        node.selected = selection;
                        dropDown.resetSelections();
                        DropdownCallback callback = dropDown.callback;
                        int position = dropDown.getAdapterPosition();
                        ContactUsStepTwoAdapter adaptor = (ContactUsStepTwoAdapter) callback;
                        adaptor.collapseItem(position);
                        ContactStepTwoTableListener tableListener = adaptor.listener;
                        if (tableListener != null) {
                            ContactUsStepTwoTableView table = (ContactUsStepTwoTableView) tableListener;
                            // Counts up on every selection and never down here. With 4 questions,
                            // the 4th selection sets finished.
                            table.finished = ++table.currentIndex == table.model.getQuestionCount();
                            // Next is only switched on here; a selection never disables it.
                            if (table.isStepComplete()) {
                                ContactStepTwoContainer stepListener = table.step;
                                if (stepListener != null) {
                                    // The step listener must be a ContactUsStepTwoView and its
                                    // host a ContactUsFormsFragment.
                                    FormHost host = ((ContactUsStepTwoView) stepListener).host;
                                    if (host != null) {
                                        Button nextButton = ((ContactUsFormsFragment) host).nextButton;
                                        if (nextButton != null) {
                                            nextButton.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Whichever branch was taken, the row ends up enabled again.
            itemView.setEnabled(true);

            try {
                // Removes any further queued runs of this same runnable, so a runnable posted
                // twice within the delay applies its change once.
                handler.removeCallbacks(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Runnable deselectRunnable = new Runnable() {
        @Override
        public void run() {
            // Deselection undoes progress through the table's goBack() instead of changing
            // currentIndex here.
            if (callbacks != null) {
                DropDownViewHolder dropDown = (DropDownViewHolder) callbacks;
                if (dropDown.callback != null) {
                    SectionNode node = dropDown.group;
                    if (node != null) {
                        // Marks the node as unanswered; selectedId and selected are left
                        // as they are.
                        node.answered = false;
                        dropDown.resetSelections();
                        DropdownCallback callback = dropDown.callback;
                        int position = dropDown.getAdapterPosition();
                        ContactUsStepTwoAdapter adaptor = (ContactUsStepTwoAdapter) callback;
                        adaptor.collapseItem(position);
                        ContactStepTwoTableListener tableListener = adaptor.listener;
                        if (tableListener != null) {
                            ((ContactUsStepTwoTableView) tableListener).goBack();
                        }
                    }
                }
            }
            itemView.setEnabled(true);

            try {
                handler.removeCallbacks(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public DropdownViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.vg_dropdown_response);
        this.titleView = view.findViewById(R.id.tv_dropdown_response_title);
        Context context = view.getContext();
        if (context != null) {
            this.selectedColor = ScreenUtils.getColorCompat(context, R.color.light_green);
            this.defaultColor = ScreenUtils.getColorCompat(context, R.color.slate_gray);
            this.whiteColor = ScreenUtils.getColorCompat(context, R.color.white);
        }
    }

    public void clearSelection() {
        if (container != null) {
            container.setBackground(null);
        }
        // Throws if response was never set.
        response.selected = false;
        if (titleView != null) {
            titleView.setTextColor(defaultColor);
        }
        // The node and table are updated 100 ms later by deselectRunnable, after the cleared look
        // is already on screen.
        handler.postDelayed(deselectRunnable, 100L);
    }
}
