/*
 * Receives the parsed questions on the main thread and connects them to the form. A non-empty
 * result gives the step-two table the fragment's form state, resets its progress and installs a
 * new adapter. Step three gets the same state. An empty result or an error shows the service
 * failure dialog, and loading is hidden after both onNext and onError.
 */
package app.contactus.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepThreeView;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoView;

import app.model.Section;
import io.reactivex.observers.DisposableObserver;

public class QuestionsObserver extends DisposableObserver<Section[]> {
    public final ContactUsActivity activity;
    public QuestionsObserver(ContactUsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(Throwable throwable) {
        ContactUsActivity.showServiceFailureDialog(this.activity);
        this.activity.hideLoading();
    }
    @Override
    public void onComplete() {
        // Disposes every subscription held by the activity once the questions stream is done.
        activity.disposables.clear();
    }
    @Override
    public void onNext(Section[] questions) {
        // Only the array's length is used; the table reads its questions through the fragment's
        // form state.
        if (questions.length > 0) {
            ContactUsFormsFragment fragment = this.activity.formsFragment;
            ContactUsFormState state = fragment.formState;
            if (state != null) {
                ContactUsStepTwoView stepTwoView = fragment.stepTwoView;
                if (stepTwoView != null) {
                    ContactUsStepTwoTableView table = stepTwoView.tableView;
                    if (table != null) {
                        table.model = state;
                        RecyclerView list = table.questionList;
                        // The cast needs the list's item animator to be a SimpleItemAnimator.
                        // Turning off change animations stops rows from cross-fading when they are
                        // updated.
                        if (list != null && table.layoutManager != null) {
                            ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
                            // Every successful result installs a new adapter, with no answers yet.
                            table.currentIndex = 0;
                            table.finished = false;
                            table.messageEntered = false;
                            table.message = null;
                            // The layout manager is set before the adapter.
                            table.questionList.setLayoutManager(table.layoutManager);
                            ContactUsStepTwoAdapter adaptor = new ContactUsStepTwoAdapter(table.model, table);
                            table.questionList.setAdapter(adaptor);
                        }
                    }
                }
                ContactUsStepThreeView stepThreeView = fragment.stepThreeView;
                if (stepThreeView != null) {
                    stepThreeView.model = fragment.formState;
                }
            }
        } else {
            ContactUsActivity.showServiceFailureDialog(this.activity);
        }
        this.activity.hideLoading();
    }
}
