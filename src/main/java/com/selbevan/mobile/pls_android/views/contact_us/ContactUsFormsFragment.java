/*
 * Runs a three-step contact form inside one content layout. onCreateView finds the three step
 * views and binds them into a chain through their previous and next links, starting on step one.
 * showNextStep and showPreviousStep move the step counter's highlighted point, then call showStep.
 * showStep fades the layout out, swaps the visible step, sets the header and button text, fills
 * the summary list when step three appears, re-validates and fades back in. The isTransitioning
 * flag is shared by these three methods so that only one transition runs at a time.
 */
package com.selbevan.mobile.pls_android.views.contact_us;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyPhoneBox;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyTextBox;
import com.selbevan.mobile.pls_android.uicomponents.tc_step_counter.TCStepCounter;

import app.contactus.ui.BaseStepView;
import app.contactus.ui.ContactFormsAnimatorListener;
import app.contactus.ui.ContactStepDividerDecoration;
import app.contactus.ui.ContactStepThreeAdapter;
import app.contactus.ui.ContactUsFormState;
import app.contactus.ui.FormHost;
import app.contactus.ui.KeyboardHideClickListener;
import app.contactus.ui.StateZipViewHolder;
import app.contactus.ui.StepViewCallbacks;
import app.model.ContactFormData;
import app.model.SectionNode;
import app.model.Selection;
import app.model.StringPair;
import app.session.FontCache;

/**
 * Implements FormHost so that each step view can be bound to this fragment and call back into it,
 * for example to enable the next button.
 */
public class ContactUsFormsFragment extends Fragment implements FormHost
{
    /**
     * Set only when the attaching context implements StepViewCallbacks, and cleared in onDetach,
     * so every use checks it for null.
     */
    public StepViewCallbacks listener;

    /**
     * Not assigned in this class; step views and the summary read their state list and question
     * nodes from it.
     */
    public ContactUsFormState formState;

    public RelativeLayout contentLayout;

    public ContactUsStepOneView stepOneView;
    public ContactUsStepTwoView stepTwoView;
    public ContactUsStepThreeView stepThreeView;

    /**
     * Holds step one after onCreateView and is replaced only inside showStep's fade-out end
     * action.
     */
    public BaseStepView currentStep;

    public TCStepCounter stepCounter;
    public MaterialButton nextButton;

    public TextView confirmationHeader;

    public String nextButtonText;
    public String submitButtonText;

    /**
     * True from the start of showStep's fade-out until its fade-in ends, about 500 ms in total;
     * while it is set, further step changes are dropped.
     */
    public boolean isTransitioning;
    /**
     * Pixel sum of the navigation bar and status bar heights, with either part counted as 0 when
     * the system does not report it.
     */
    public int systemBarsHeight;
    /**
     * Last target passed to animateHeight, used as the start value of the next height animation;
     * it starts at 0.
     */
    public int currentHeight;

    /**
     * Filled by the step views, for example by step one's setAnswer, and read when step three
     * builds its summary rows.
     */
    public ContactFormData formData = new ContactFormData();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof StepViewCallbacks)
        {
            listener = (StepViewCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both labels are read once; showStep switches the next button between them depending on
        // which step is shown.
        nextButtonText = getString(R.string.contact_us_action_title_next);
        submitButtonText = getString(R.string.contact_us_action_title_submit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_contact_us_forms, container, false);

        // Sum the navigation bar and status bar heights
        Context context = getContext();

        if (context != null)
        {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when a resource is not found, so each lookup is checked
            // against 0 before its value is read.
            int showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            int navigationBarHeightId;
            int navigationBarHeight;

            // The navigation bar id is looked up only when the first two checks pass. For example,
            // when config_showNavigationBar is false, navigationBarHeight stays 0 and
            // systemBarsHeight equals the status bar height alone.
            if (showNavigationBarId > 0 &&
                    resources.getBoolean(showNavigationBarId) &&
                    (navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")) > 0)
            {
                navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightId);
            }
            else
            {
                navigationBarHeight = 0;
            }

            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = (statusBarHeightId > 0) ?
                    resources.getDimensionPixelSize(statusBarHeightId) : 0;

            systemBarsHeight = navigationBarHeight + statusBarHeight;
        }

        // Find required views needed in this fragment
        contentLayout = rootView.findViewById(R.id.vg_contact_us_forms_fragment);
        stepCounter = rootView.findViewById(R.id.tc_step_counter_contact_us);
        nextButton = rootView.findViewById(R.id.button_next);

        this.stepOneView = rootView.findViewById(R.id.view_contact_us_step_one);
        this.stepTwoView = rootView.findViewById(R.id.view_contact_us_step_two);
        this.stepThreeView = rootView.findViewById(R.id.view_contact_us_step_three);

        this.confirmationHeader = rootView.findViewById(R.id.tv_info_confirmation_header);

        if (this.nextButton != null)
        {
            this.nextButton.setTypeface(FontCache.instance.titleFont);
            // The listener receives this fragment and a context that can still be null at this
            // point.
            this.nextButton.setOnClickListener(new KeyboardHideClickListener(this, context));
        }

        if (this.stepOneView != null)
        {
            // The form always starts on step one, and step one's visibility is not changed here.
            this.currentStep = this.stepOneView;

            if (this.stepTwoView != null &&
                    this.stepThreeView != null)
            {
                // formState is passed as it is, and it may still be null when this runs.
                this.stepOneView.bind(this.formState, this, null, this.stepTwoView);
                // Each bind passes the previous and next step; null ends the chain, giving the
                // order one, two, three in both directions. The chain is only linked when all
                // three views were found.
                this.stepTwoView.bind(this.formState, this, this.stepOneView, this.stepThreeView);
                this.stepThreeView.bind(this.formState, this, this.stepTwoView, null);
            }
        }

        return rootView;
    }

    @Override
    public void onDetach()
    {
        // With the listener cleared, later step changes skip the onStepCompleted and onStepStarted
        // callbacks.
        this.listener = null;

        super.onDetach();
    }

    /**
     * Returns true when the step views are missing, or when no field of step one
     * has been filled in and nothing has been chosen in step two
     */
    public boolean isFormEmpty()
    {
        // Kept in a local variable so the long holder checks below read through one reference.
        ContactUsStepOneView stepOne = this.stepOneView;

        if (stepOne == null ||
                this.stepTwoView == null)
        {
            return true;
        }

        boolean stepOneEmpty;

        // A missing holder makes step one count as empty, so a step one whose rows have not all
        // been attached never counts as unsaved input.
        if (stepOne.nameHolder != null &&
                stepOne.lastNameHolder != null &&
                stepOne.addressHolder != null &&
                stepOne.cityHolder != null &&
                stepOne.stateZipHolder != null &&
                stepOne.phoneHolder != null &&
                stepOne.emailHolder != null)
        {
            // Any non-empty text among the first four fields makes step one count as filled.
            if (stepOne.nameHolder.isEmpty() &&
                    stepOne.lastNameHolder.isEmpty() &&
                    stepOne.addressHolder.isEmpty() &&
                    stepOne.cityHolder.isEmpty())
            {
                StateZipViewHolder stateZipHolder = stepOne.stateZipHolder;
                TCFancyTextBox zipBox = stateZipHolder.zipBox;
                boolean stateZipEmpty;

                if (zipBox != null &&
                        stateZipHolder.statePicker != null)
                {
                    String zip = zipBox.getText();
                    // The state and zip pair counts as filled when the zip has non-blank text or
                    // a state is selected.
                    stateZipEmpty = !((zip != null && !zip.trim().isEmpty()) || stateZipHolder.stateSelected);
                }
                else
                {
                    stateZipEmpty = true;
                }

                // The phone and email are checked only when the state and zip pair is also empty.
                if (stateZipEmpty)
                {
                    TCFancyPhoneBox phoneBox = stepOne.phoneHolder.phoneBox;
                    String phone = (phoneBox != null) ? phoneBox.getText() : null;

                    // A phone box holding only spaces counts as empty, just like a missing box.
                    stepOneEmpty = (phone == null || phone.trim().isEmpty()) &&
                            stepOne.emailHolder.isEmpty();
                }
                else
                {
                    stepOneEmpty = false;
                }
            }
            else
            {
                stepOneEmpty = false;
            }
        }
        else
        {
            stepOneEmpty = true;
        }

        if (stepOneEmpty)
        {
            ContactUsStepTwoTableView tableView = this.stepTwoView.tableView;
            boolean stepTwoEmpty;

            if (tableView != null)
            {
                String message = tableView.message;
                // Step two counts as filled when the table's currentIndex is above 0 or its
                // message has non-blank text. For example, index 0 with the message "  " still
                // counts as empty.
                stepTwoEmpty = !(tableView.currentIndex > 0 ||
                        (message != null && !message.trim().isEmpty()));
            }
            else
            {
                stepTwoEmpty = true;
            }

            if (stepTwoEmpty)
            {
                return true;
            }
        }

        // Reached when either step one or step two holds some input.
        return false;
    }

    /**
     * Advances one step along the chain, reporting onStepCompleted first; it does nothing on the
     * last step, where nextView is null.
     */
    public void showNextStep()
    {
        // Ignored while a step still fades in, as showStep ignores it, so the counter keeps pace.
        if (!this.isTransitioning &&
                this.currentStep != null &&
                this.currentStep.nextView != null)
        {
            if (this.listener != null)
            {
                this.listener.onStepCompleted();
            }

            // Update the steps counter
            if (this.stepCounter != null)
            {
                TCStepCounter.StepPoint nextPoint = this.stepCounter.currentPoint.next;

                if (nextPoint != null)
                {
                    // The next point plays its gradient from start to end colour, with the fill
                    // arguments given in reverse order and a RIGHT_LEFT orientation. It then
                    // becomes the counter's current point.
                    nextPoint.animateGradient(
                            nextPoint.startColor,
                            nextPoint.endColor,
                            nextPoint.endFill,
                            nextPoint.startFill,
                            GradientDrawable.Orientation.RIGHT_LEFT,
                            nextPoint.startBorder,
                            nextPoint.endBorder);
                    this.stepCounter.currentPoint = nextPoint;
                }
            }

            // Update the step views
            if (this.currentStep != null)
            {
                // showStep swaps the views after its fade-out, so currentStep still points at the
                // old step until then.
                showStep(this.currentStep.nextView);
            }
        }
    }

    /**
     * Returns true when the back action was consumed, that is during a transition or when a
     * previous step exists. It returns false on step one, where previousView is null.
     */
    public boolean showPreviousStep()
    {
        // A back tap while a step still fades in is taken and ignored, as showStep ignores it.
        if (this.isTransitioning)
        {
            return true;
        }

        if (this.currentStep != null &&
                this.currentStep.previousView != null)
        {
            if (this.listener != null)
            {
                this.listener.onStepStarted();
            }

            // Update the steps counter
            TCStepCounter.StepPoint currentPoint = this.stepCounter.currentPoint;
            TCStepCounter.StepPoint previousPoint = currentPoint.previous;

            if (previousPoint != null)
            {
                // The current point plays its own gradient in reverse to restore its earlier look,
                // and the previous point becomes current. For example, going back from step three
                // animates point three back and leaves point two current.
                currentPoint.animateGradient(
                        currentPoint.endColor,
                        currentPoint.startColor,
                        currentPoint.startFill,
                        currentPoint.endFill,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        currentPoint.endBorder,
                        currentPoint.startBorder);
                this.stepCounter.currentPoint = previousPoint;
            }

            // Update the step views
            if (this.currentStep != null)
            {
                // The view swap follows the counter change, the same order used in showNextStep.
                showStep(this.currentStep.previousView);
            }

            return true;
        }

        return false;
    }

    /**
     * Called by showStep after each swap and by step one whenever a field is validated.
     */
    public void setNextEnabled(boolean enabled)
    {
        if (this.nextButton != null)
        {
            this.nextButton.setEnabled(enabled);
        }
    }

    /**
     * Changes the visible step while the content is faded out; the call is ignored when a
     * transition is running or the content layout is missing.
     */
    public final void showStep(final BaseStepView step)
    {
        if (!this.isTransitioning &&
                this.contentLayout != null)
        {
            // Set before the animation starts, so a second call within the 200 ms fade-out and 300
            // ms fade-in is ignored.
            this.isTransitioning = true;

            this.contentLayout.animate().
                    alpha(0).
                    setDuration(200).
                    withLayer().
                    withEndAction(
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The outgoing step is hidden before currentStep is
                                    // reassigned, so the old view is the one that gets hidden.
                                    currentStep.setVisibility(View.GONE);

                                    currentStep = step;

                                    if (currentStep != null)
                                    {
                                        // Steps are recognised by comparing view ids.
                                        if (currentStep.getId() == stepThreeView.getId())
                                        {
                                            confirmationHeader.setVisibility(View.VISIBLE);

                                            // On step three the header shows the confirmation
                                            // text, centred, and the button switches to the submit
                                            // label.
                                            confirmationHeader.setText(R.string.contact_us_confirmation_header_message);
                                            confirmationHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                                            nextButton.setText(submitButtonText);

                                            // Fill the confirmation list with the entered answers
                                            ContactUsStepThreeView summaryView = stepThreeView;
                                            ContactFormData data = formData;

                                            if (data != null &&
                                                    summaryView.model != null &&
                                                    summaryView.recyclerView != null &&
                                                    summaryView.layoutManager != null)
                                            {
                                                int answerCount = data.answers.size();
                                                String email = data.email;
                                                StringPair[] rows;
                                                int answerOffset;

                                                // Row layout: 0 is the name, 1 the address, 2 the
                                                // phone, 3 the email only when one is present, then
                                                // one row per answer, with the message last. For
                                                // example, two answers with an email give 2 + 4 + 1
                                                // = 7 rows, with answers at 4 and 5 and the message
                                                // at 6. Without an email there are 6 rows, with
                                                // answers at 3 and 4 and the message at 5.
                                                if (email != null &&
                                                        !email.trim().isEmpty())
                                                {
                                                    rows = new StringPair[answerCount + 4 + 1];
                                                    rows[3] = new StringPair(
                                                            summaryView.context.getString(R.string.contact_us_step_one_email_textbox_title),
                                                            data.email);
                                                    answerOffset = 4;
                                                }
                                                else
                                                {
                                                    rows = new StringPair[answerCount + 3 + 1];
                                                    answerOffset = 3;
                                                }

                                                // First and last name are joined with a single
                                                // space.
                                                String fullName = data.firstName + " " + data.lastName;
                                                rows[0] = new StringPair(
                                                        summaryView.context.getString(R.string.contact_us_step_three_name_display_field_title),
                                                        fullName);

                                                String addressTitle = summaryView.context.getString(R.string.contact_us_step_one_address_textbox_title);
                                                String address = data.address;
                                                String city = data.city;
                                                int stateIndex = data.stateIndex;
                                                String zip = data.zip;

                                                // A blank address is treated as absent so that the
                                                // city alone starts the text. For example, "1 Main
                                                // St" and "Springfield" give "1 Main St,
                                                // Springfield", while a blank address gives
                                                // "Springfield".
                                                if (address == null ||
                                                        address.trim().isEmpty())
                                                {
                                                    address = null;
                                                }

                                                if (city != null &&
                                                        !city.trim().isEmpty())
                                                {
                                                    address = (address != null) ? address + ", " + city : city;
                                                }

                                                ContactUsFormState formState = summaryView.model;
                                                // The state label is picked by its stored spinner
                                                // position, less the placeholder at position 0.
                                                String fullAddress = ((formState.states.size() >= stateIndex) ?
                                                        formState.states.get(stateIndex - 1) :
                                                        null).shortName;

                                                // The state short name follows the street and city,
                                                // and the zip follows after a space. For example, "1
                                                // Main St, Springfield", the short name "ST" and the
                                                // zip "12345" give "1 Main St, Springfield, ST
                                                // 12345".
                                                if (address != null)
                                                {
                                                    fullAddress = address + ", " + fullAddress;
                                                }

                                                String addressText = (zip != null && !zip.trim().isEmpty()) ?
                                                        fullAddress + " " + zip :
                                                        fullAddress;
                                                rows[1] = new StringPair(addressTitle, addressText);

                                                String phoneTitle = summaryView.context.getString(R.string.contact_us_step_one_phone_textbox_title);
                                                String phone = data.phone;
                                                // Expects at least ten characters, the digits of a
                                                // complete phone, and formats them as area code,
                                                // exchange and line. For example, "5551234567"
                                                // becomes "(555) 123-4567".
                                                String phoneText = "(" + phone.substring(0, 3) + ") " +
                                                        phone.substring(3, 6) + "-" +
                                                        phone.substring(6, 10);
                                                rows[2] = new StringPair(phoneTitle, phoneText);

                                                for (int index = 0; index < answerCount; index++)
                                                {
                                                    // Answers line up with questionNodes by index. The
                                                    // label is shown only when the section is marked
                                                    // answered and has a selection; otherwise the answer
                                                    // text is null.
                                                    SectionNode[] sections = summaryView.model.questionNodes;
                                                    SectionNode section = (sections.length > index) ? sections[index] : null;

                                                    int row = index + answerOffset;
                                                    String question = section.section.title;
                                                    Selection selection;
                                                    String answer;

                                                    if (section.answered &&
                                                            (selection = section.selected) != null)
                                                    {
                                                        answer = selection.option.label;
                                                    }
                                                    else
                                                    {
                                                        answer = null;
                                                    }

                                                    rows[row] = new StringPair(question, answer);
                                                }

                                                // The message always takes the final row, whatever
                                                // the number of answers.
                                                rows[rows.length - 1] = new StringPair(
                                                        summaryView.context.getString(R.string.contact_us_step_three_message_display_field_title),
                                                        data.message);

                                                // A fresh adapter built from the rows is set each
                                                // time step three is shown, so the summary reflects
                                                // the current form data.
                                                summaryView.recyclerView.setLayoutManager(summaryView.layoutManager);
                                                summaryView.recyclerView.setAdapter(new ContactStepThreeAdapter(rows));

                                                // The earlier divider at index 0 is removed first,
                                                // so repeated visits to step three do not stack
                                                // decorations.
                                                if (summaryView.recyclerView.getItemDecorationCount() > 0)
                                                {
                                                    summaryView.recyclerView.removeItemDecorationAt(0);
                                                }

                                                // The divider receives answerOffset, the index of
                                                // the first answer row.
                                                summaryView.recyclerView.addItemDecoration(
                                                        new ContactStepDividerDecoration(
                                                                summaryView.context.getDrawable(R.drawable.contact_us_step_three_divider),
                                                                answerOffset));
                                            }
                                        }
                                        else if (step.getId() == stepTwoView.getId())
                                        {
                                            // On step two the next label is restored and the
                                            // header is hidden.
                                            nextButton.setText(nextButtonText);
                                            confirmationHeader.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            // On step one the header shows the required-fields
                                            // text with no gravity.
                                            nextButton.setText(nextButtonText);
                                            confirmationHeader.setVisibility(View.VISIBLE);
                                            confirmationHeader.setText(R.string.contact_us_required_fields_header_message);
                                            confirmationHeader.setGravity(Gravity.NO_GRAVITY);
                                        }

                                        currentStep.setVisibility(View.VISIBLE);
                                    }

                                    // Enable the next button based on the current step state's validity
                                    boolean stepValid = currentStep.validate();
                                    setNextEnabled(stepValid);

                                    // The flag is cleared only when the 300 ms fade-in ends, not
                                    // when the swap happens.
                                    contentLayout.animate().
                                            alpha(1).
                                            setDuration(300).
                                            withLayer().
                                            withEndAction(
                                                    new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            // Clearing the flag here allows the next step
                                                            // change.
                                                            isTransitioning = false;
                                                        }
                                                    });
                                }
                            });
        }
    }

    /**
     * Animates the height of the content's parent layout from the last target height
     * @param height The target height of the content's parent layout
     * @param listener An optional listener for the animation
     */
    public final void animateHeight(int height, Animator.AnimatorListener listener)
    {
        if (this.contentLayout != null)
        {
            // Animates from the last requested target, not from the height on screen.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(this.currentHeight, height);

            // The update listener is built with this fragment.
            valueAnimator.addUpdateListener(
                    new ContactFormsAnimatorListener(this));

            if (listener != null)
            {
                valueAnimator.addListener(listener);
            }

            valueAnimator.setDuration(200);
            valueAnimator.start();

            // The target is stored as soon as the animation starts. For example,
            // animateHeight(400) followed at once by animateHeight(600) runs the second animation
            // from 400 to 600, even though the first is still midway.
            this.currentHeight = height;
        }
    }
}
