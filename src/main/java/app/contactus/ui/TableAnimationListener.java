/*
 * An animation listener that refreshes the whole step-two question list once an animation ends.
 */
package app.contactus.ui;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;

public class TableAnimationListener implements Animator.AnimatorListener {
    public final ContactUsFormsFragment fragment;

    public TableAnimationListener(ContactUsFormsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls this after a cancel, so a cancelled animation refreshes the list too. The
     * fragment's stepTwoView and the list's adapter must be set, since neither is null-checked.
     * Removing every listener afterwards, this one included, limits the refresh to one run per
     * attachment.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ContactUsStepTwoTableView tableView = fragment.stepTwoView.tableView;
        if (tableView != null) {
            RecyclerView recyclerView = tableView.questionList;
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        animation.removeAllListeners();
    }
}
