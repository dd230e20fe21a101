/*
 * Loads the state list for step one's picker, then starts the questions request. onNext fills the
 * picker's spinner from the form state's state names. onComplete clears the activity's
 * subscriptions and subscribes to the questions request, which is parsed by QuestionJsonParser on
 * the io scheduler and delivered to QuestionsObserver on the main thread. An error ends the stream
 * without completion, so a failed state load shows the failure dialog and never starts the
 * questions request.
 */
package app.contactus.ui;

import android.widget.ArrayAdapter;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_state_picker.TCStatePicker;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepOneView;

import java.util.List;
import java.util.Objects;

import app.network.request.endpoint.GetMobileContactsRequest;
import app.ui.UiUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import ui.statepicker.StatePickerAdapter;

public class StatePickerObserver extends DisposableObserver {
    public final ContactUsActivity activity;

    public StatePickerObserver(ContactUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        ContactUsActivity.showServiceFailureDialog(this.activity);
        this.activity.hideLoading();
    }

    @Override
    public void onComplete() {
        // Clearing first disposes the finished state subscription; the new one is added
        // afterwards, so this clear cannot dispose it.
        this.activity.disposables.clear();
        CompositeDisposable disposables = this.activity.disposables;
        ContactUsFormState state = this.activity.formState;
        // A missing activity form state fails here before any request is made.
        Objects.requireNonNull(state);
        disposables.add(UiUtils.performRequest(new GetMobileContactsRequest())
                .flatMap(new QuestionJsonParser(state))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new QuestionsObserver(this.activity)));
    }

    @Override
    public void onNext(Object result) {
        // The list is only checked for emptiness; the spinner entries come from state.stateNames.
        List states = (List) result;
        if (states.size() > 0) {
            ContactUsFormsFragment fragment = this.activity.formsFragment;
            ContactUsFormState state = fragment.formState;
            if (state != null) {
                ContactUsStepOneView view = fragment.stepOneView;
                if (view != null) {
                    String[] state_names = state.stateNames;
                    StateZipViewHolder holder = view.stateZipHolder;
                    if (holder != null) {
                        TCStatePicker picker = holder.statePicker;
                        // If any part of the picker is missing, the spinner is left unchanged and
                        // no error is raised.
                        if (picker != null && picker.context != null && picker.spinner != null) {
                            ArrayAdapter<String> adaptor = new StatePickerAdapter(picker, picker.context,
                                    R.layout.tc_state_picker_spinner_item, state_names);
                            adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            picker.spinner.setAdapter(adaptor);
                        }
                    }
                }
            }
        } else {
            // Loading is not hidden here, and onComplete still starts the questions request
            // afterwards.
            ContactUsActivity.showServiceFailureDialog(this.activity);
        }
    }
}
