/*
 * Runs the contact form, whose steps live in a ContactUsFormsFragment, and submits the answers.
 * onCreate creates the ContactUsFormState and reads the dialog strings. onStart hands that state
 * to the fragment and loads the state list on an IO thread, with results delivered on the main
 * thread. Back navigation first steps back through the fragment and asks to confirm exit only when
 * it cannot go further. Step callbacks slide the header items, keyboard callbacks resize the
 * fragment, and onAnswerChanged posts the answers and shows a success or failure dialog. Every
 * subscription goes into requestDisposables.
 */
package com.selbevan.mobile.pls_android.views.contact_us;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.common.KeyboardVisibilityListener;
import app.common.KeyboardVisibilityObserver;
import app.common.ScreenUtils;
import app.contactus.ui.ContactUsBackDialogListener;
import app.contactus.ui.ContactUsDismissDialogListener;
import app.contactus.ui.ContactUsExitDialogListener;
import app.contactus.ui.ContactCallClickListener;
import app.contactus.ui.ContactUsFormState;
import app.contactus.ui.StateListParser;
import app.contactus.ui.FormResponseMapper;
import app.contactus.ui.NoOpDialogClickListener;
import app.contactus.ui.StatePickerObserver;
import app.contactus.ui.StepViewCallbacks;
import app.contactus.ui.TableAnimationListener;
import app.model.ContactFormData;
import app.network.request.endpoint.ContactFormRequest;
import app.network.request.endpoint.GetMobileStatesRequest;
import app.session.FontCache;
import app.ui.base.AnimatedHeaderActivity;
import app.ui.base.HeaderLayerResetListener;
import app.ui.base.HeaderSlideEndListener;
import app.ui.base.HeaderSlideListener;
import app.ui.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.base.AnimatedHeaderView;

public class ContactUsActivity extends AnimatedHeaderActivity implements StepViewCallbacks, KeyboardVisibilityListener {
   /**
    * Clearing this disposes every observer it holds. onDestroy clears it, and so does a completed
    * submit, which also drops a state-list load that is still running.
    */
   public CompositeDisposable requestDisposables = new CompositeDisposable();

   /**
    * One instance is created in onCreate and shared with the fragment, the state-list parser and
    * the submit response mapper.
    */
   public ContactUsFormState formState;

   /**
    * The forms fragment.
    */
   public ContactUsFormsFragment formsFragment;

   /**
    * These dialog strings are filled in onCreate. showServiceFailureDialog and the submit observer
    * read them, so they are null until onCreate has run.
    */
   public String serviceFailureMessage;

   public String serviceFailureActionTitle;

   public String successTitle;

   public String successMessage;

   public String submitFailureTitle;

   @Override
   public AnimatedHeaderActivity.DialogConfig getDialogConfig() {
      // The back-confirmation dialog has no title, one message and two action titles.
      return new AnimatedHeaderActivity.DialogConfig(null, getString(R.string.contact_us_back_dialog_message),
            getString(R.string.contact_us_back_dialog_action_one_title),
            getString(R.string.contact_us_back_dialog_action_two_title));
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      formState = new ContactUsFormState(this);

      // Alert dialog messages
      serviceFailureMessage = getString(R.string.contact_us_service_failure_error_dialog_message);
      serviceFailureActionTitle = getString(R.string.contact_us_service_failure_error_dialog_action_title);
      successTitle = getString(R.string.contact_us_success_dialog_title);
      successMessage = getString(R.string.contact_us_success_dialog_message);
      submitFailureTitle = getString(R.string.contact_us_form_submit_failure_title);
   }

   @Override
   public void onDestroy() {
      // Drops all pending request subscriptions before the activity is torn down, so no result is
      // delivered to a destroyed screen.
      requestDisposables.clear();

      super.onDestroy();
   }

   @Override
   public void onStart() {
      super.onStart();

      final String title = getString(R.string.contact_us_header_title);
      if (titleView != null) {
         titleView.setTypeface(FontCache.instance.titleFont);
         titleView.setText(title);
      }

      KeyboardVisibilityObserver.attach(this, this);
      // The fragment is looked up on every onStart. If it is absent, the state list is never
      // requested and back navigation does nothing.
      formsFragment = (ContactUsFormsFragment) getSupportFragmentManager()
            .findFragmentById(R.id.fragment_contact_us_forms_container);
      if (formsFragment != null) {
         formsFragment.formState = formState;

         showLoading();
         // The StateListParser writes into the shared form state. subscribeOn moves the request to
         // an IO thread, and observeOn moves the observer's callbacks to the main thread so it can
         // touch views.
         final Observable formDataRequest = UiUtils
               .performRequest(new GetMobileStatesRequest())
               .flatMap(new StateListParser(formState))
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
         final StatePickerObserver observer = new StatePickerObserver(this);
         formDataRequest.subscribe(observer);
         requestDisposables.add(observer);
      }
   }

   @Override
   public void onBackClicked() {
      // showPreviousStep returning false means there is no earlier step, so the press leaves the
      // form. hasUnsavedChanges is set just before confirmExit so that it reflects the current
      // answers.
      if (formsFragment != null && !formsFragment.showPreviousStep()) {
         // Exit is treated as losing input unless the form is empty.
         hasUnsavedChanges = !formsFragment.isFormEmpty();
         confirmExit();
      }
   }

   @Override
   public void onBackPressed() {
      // Same handling as the header back button. super is not called, so the system never finishes
      // the activity directly; exit goes through confirmExit.
      if (formsFragment != null && !formsFragment.showPreviousStep()) {
         hasUnsavedChanges = !formsFragment.isFormEmpty();
         confirmExit();
      }
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_contact_us;
   }

   @Override
   public void onStepStarted() {
      // The animating flag is set at once and is not cleared in this class, so a second call
      // during an animation is ignored.
      if (headerView != null && headerView.rightIcon != null && !headerView.animating) {
         headerView.animating = true;
         // Without a blue item, green slides from start to mid (200 ms) and then the right icon
         // slides in from -itemWidth to start (300 ms). With one, blue moves mid to end (100 ms)
         // alongside green, and the pair still lasts 200 ms, so both paths take 500 ms.
         final ObjectAnimator anim1 = ObjectAnimator.ofFloat(headerView.greenItem, "x",
               headerView.startOffset, headerView.midOffset);
         anim1.setDuration(200);
         // A hardware layer is used for the item while it moves.
         headerView.greenItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);
         anim1.addListener(new HeaderLayerResetListener(headerView));

         final ObjectAnimator anim2 = ObjectAnimator.ofFloat(headerView.rightIcon, "x",
               -headerView.itemWidth, headerView.startOffset);
         anim2.setDuration(300);
         anim2.addListener(new HeaderSlideListener(headerView));

         final AnimatorSet animSet = new AnimatorSet();
         if (headerView.blueItem == null) {
            animSet.playSequentially(anim1, anim2);
         } else {
            final ObjectAnimator anim3 = ObjectAnimator.ofFloat(headerView.blueItem, "x",
                  headerView.midOffset, headerView.endOffset);
            anim3.setDuration(100);
            headerView.blueItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            final AnimatorSet animSet2 = new AnimatorSet();
            animSet2.playTogether(anim1, anim3);
            animSet.playSequentially(animSet2, anim2);
         }
         animSet.start();
      }
   }

   @Override
   public void onStepCompleted() {
      // Requires a blue item, since that item slides into the start slot.
      if (headerView != null && headerView.blueItem != null && !headerView.animating) {
         headerView.animating = true;
         // Green leaves to -itemWidth (200 ms), then blue moves mid to start (300 ms). If a purple
         // item exists, it moves end to mid at the same time, so the total is 500 ms either way.
         final ObjectAnimator anim1 = ObjectAnimator.ofFloat(headerView.greenItem, "x",
               headerView.startOffset, -headerView.itemWidth);
         anim1.setDuration(200);
         headerView.greenItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);
         headerView.blueItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);

         final ObjectAnimator anim2 = ObjectAnimator.ofFloat(headerView.blueItem, "x",
               headerView.midOffset, headerView.startOffset);
         anim2.setDuration(300);
         anim2.addListener(new HeaderSlideEndListener(headerView));

         final AnimatorSet animSet = new AnimatorSet();
         if (headerView.purpleItem == null) {
            animSet.playSequentially(anim1, anim2);
         } else {
            final ObjectAnimator anim3 = ObjectAnimator.ofFloat(headerView.purpleItem, "x",
                  headerView.endOffset, headerView.midOffset);
            anim3.setDuration(300);
            headerView.purpleItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            final AnimatorSet animSet2 = new AnimatorSet();
            animSet2.playTogether(anim2, anim3);
            animSet.playSequentially(anim1, animSet2);
         }
         animSet.start();
      }
   }

   @Override
   public void onKeyboardShown(final int fullBottom) {
      if (formsFragment != null) {
         // Shrinks the form by the keyboard height less the system bars. With fullBottom 900 and
         // systemBarsHeight 48, the target is 852.
         formsFragment.animateHeight(fullBottom - formsFragment.systemBarsHeight,
               null);
      }
   }

   @Override
   public void onKeyboardHidden() {
      if (formsFragment != null) {
         final FrameLayout stepTwoView = formsFragment.stepTwoView;
         // Resets the height to 0. A TableAnimationListener is attached only when the current step
         // is the step-two view, matched by view id.
         formsFragment.animateHeight(0,
               stepTwoView != null && formsFragment.currentStep != null
                     && stepTwoView.getId() == formsFragment.currentStep.getId()
                           ? new TableAnimationListener(formsFragment)
                           : null);
      }
   }

   @Override
   public void onNextClicked() {
      // The dialog uses the Dialog style. OK hands off to ContactCallClickListener, and Cancel
      // does nothing.
      final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
            new ContextThemeWrapper(this, R.style.Dialog));
      dialogBuilder.setTitle(getString(R.string.contact_us_call_pls_dialog_title));
      dialogBuilder.setMessage(R.string.contact_us_call_pls_dialog_message);
      dialogBuilder.setPositiveButton(getString(R.string.alert_dialog_ok_action_title), new ContactCallClickListener(this));
      dialogBuilder.setNegativeButton(getString(R.string.alert_dialog_cancel_action_title),
            NoOpDialogClickListener.INSTANCE);
      final AlertDialog dialog = dialogBuilder.create();
      dialog.show();
      // AlertDialog buttons exist only after show(), so the colors are set after the dialog is
      // displayed.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ScreenUtils.getColorCompat(this, R.color.light_green));
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ScreenUtils.getColorCompat(this, R.color.dark_green));
   }

   @Override
   public void onAnswerChanged(final ContactFormData answers) {
      showLoading();
      if (formState != null) {
         // Posts the answers. FormResponseMapper maps the reply using the shared form state, and
         // threading is as in the state-list load.
         final Observable submitRequest = UiUtils
               .performRequest(new ContactFormRequest(answers))
               .flatMap(new FormResponseMapper(formState))
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
         final DisposableObserver observer = new DisposableObserver() {

            @Override
            public void onComplete() {
               // Clears every tracked subscription, this one included.
               requestDisposables.clear();
            }

            @Override
            public void onError(final Throwable error) {
               // The failure dialog shows the error's own message, and its button goes to
               // ContactUsDismissDialogListener.
               final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                     ContactUsActivity.this);
               dialogBuilder.setTitle(submitFailureTitle);
               dialogBuilder.setMessage(error.getMessage());
               dialogBuilder.setPositiveButton(serviceFailureActionTitle,
                     new ContactUsDismissDialogListener(ContactUsActivity.this));
               dialogBuilder.create().show();
               ContactUsActivity.this.hideLoading();
            }

            @Override
            public void onNext(final Object obj) {
               // On success, a dialog whose OK button goes to ContactUsBackDialogListener is
               // shown, and the submit event is logged.
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                     ContactUsActivity.this);
               dialogBuilder.setTitle(successTitle);
               dialogBuilder.setMessage(successMessage);
               dialogBuilder.setPositiveButton(getString(R.string.alert_dialog_ok_action_title),
                     new ContactUsBackDialogListener(ContactUsActivity.this));
               dialogBuilder.create().show();
               ContactUsActivity.this.logEvent("contactus_submitted");
               ContactUsActivity.this.hideLoading();
            }
         };
         submitRequest.subscribe(observer);
         requestDisposables.add(observer);
      }
   }

   /**
    * The dialog is not cancelable and has no title, so the only way out is its single action,
    * handled by ContactUsExitDialogListener. It reads strings set in onCreate.
    */
   public static void showServiceFailureDialog(ContactUsActivity inActivity) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(inActivity, R.style.Dialog));
      dialogBuilder.setTitle(null);
      dialogBuilder.setMessage(inActivity.serviceFailureMessage);
      dialogBuilder.setCancelable(false);
      dialogBuilder.setPositiveButton(inActivity.serviceFailureActionTitle,
            new ContactUsExitDialogListener(inActivity));
      dialogBuilder.create().show();
   }
}
