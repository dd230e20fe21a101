package ui.dropdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contactus.ui.ContactUsResponseHandler;
import app.contactus.ui.ContactUsStepTwoAdapter;
import app.model.SectionNode;
import app.model.Selection;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;

/**
 * Holder for a dropdown question whose response list can expand and collapse
 * and whose selections can be reset.
 */
public class DropDownViewHolder extends RecyclerView.ViewHolder implements ContactUsResponseHandler {
	
	// Resources
	public LinearLayout container;
	public RelativeLayout questionContainer;
	public TextView errorView;
	public TextView titleView;
	public RecyclerView responseList;
	public LinearLayoutManager layoutManager;

	// Data
	public DropdownCallback callback;
	public SectionNode group;
	
	/**
	 * Looks up the holder's views.
	 */
	public DropDownViewHolder(View view) {
		super(view);
		
		// RecyclerView Specifics
		container = view.findViewById(R.id.vg_tc_dropdown_container);

		// Handler Specifics
		questionContainer = view.findViewById(R.id.vg_dropdown_question_container);
		errorView = view.findViewById(R.id.tv_dropdown_question_error_message);
		
		// Views
		titleView = view.findViewById(R.id.tv_dropdown_item_title);
		responseList = view.findViewById(R.id.rv_responses);
		layoutManager = new LinearLayoutManager(view.getContext());
	}

	/**
	 * Reports whether the question row is in its expanded, highlighted state; false when the
	 * layout has no question container.
	 */
	public boolean isSelected() {
		if (questionContainer != null) {
			return questionContainer.isSelected();
		} else {
			return false;
		}
	}

	/**
	 * Handles expansion/collapse of this holder's response list.
	 */
	public final void animateExpand(final boolean willExpand, int height, final int alpha, final int duration) {
		if (responseList != null) {
			// The height is written into the existing params object but no requestLayout follows
			// here, so the new height shows only on the list's next layout pass.
			final ViewGroup.LayoutParams layoutParams = responseList.getLayoutParams();
			layoutParams.height = height;

			// Clears any view animation first so a quick expand then collapse does not leave an
			// earlier animation running against this one.
			responseList.clearAnimation();
			responseList.animate().alpha(alpha).withLayer().setDuration(duration)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationCancel(Animator animation) {
							super.onAnimationCancel(animation);
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// Pins the final alpha so the list stays at the target value once the
							// property animation ends.
							responseList.setAlpha(alpha);
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
						}
					})
					.start();
		}

		// Handle Background Selection
		if (questionContainer != null) {
			// The container's selected state drives the background, and isSelected reads it back
			// as the expanded flag.
			questionContainer.setSelected(willExpand);
		}
	}
	
	/**
	 * Clears selections inside this DropDownHolder's nodes
	 */	
	public final void resetSelections() {
		// Expects group to be set before calling; a null group throws here. Only children marked
		// answered are cleared, and each is unmarked so a later call skips it.
		if (group.children.size() > 0) {
			for (SectionNode child : group.children) {
				if (child.answered) {
					child.answered = false;

					for (Selection selection : child.selections) {
						selection.selected = false;
					}

					// Assumes the callback is a ContactUsStepTwoAdapter and its listener a
					// ContactUsStepTwoTableView; any other type throws ClassCastException. goBack
					// runs once per cleared child, so two answered children trigger it twice.
					ContactUsStepTwoAdapter parent = (ContactUsStepTwoAdapter) callback;
					if (parent.listener != null) {
						ContactUsStepTwoTableView listener = (ContactUsStepTwoTableView) parent.listener;
						listener.goBack();
					}
				}
			}
		}
	}
}
