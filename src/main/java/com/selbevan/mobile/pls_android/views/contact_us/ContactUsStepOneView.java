/*
 * Collects the first step's contact fields, shown as adapter rows in a RecyclerView. Row holders
 * are captured by tag as the rows attach. Per-field callbacks validate input, move focus and show
 * errors, and they store the outcome in valid, which validate() returns and which also enables the
 * host's next button. setAnswer copies the field values into the shared ContactFormData, resolves
 * the state's short name and asks the host to advance.
 */
package com.selbevan.mobile.pls_android.views.contact_us;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.KeyboardVisibilityObserver;
import app.common.ValidationUtils;
import app.contactus.ui.BaseStepView;
import app.contactus.ui.ContactUsStepOneAdapter;
import app.contactus.ui.PhoneViewHolder;
import app.contactus.ui.StatePickerObserver;
import app.contactus.ui.StateZipViewHolder;
import app.contactus.ui.StepOneCallback;
import app.contactus.ui.StepOneNextClickListener;
import app.contactus.ui.TextViewHolder;
import app.model.ContactFormData;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyPhoneBox;

public class ContactUsStepOneView extends BaseStepView implements StepOneCallback
{
    /**
     * Loaded in inflateViews and shown under required fields left blank.
     */
    public String requiredErrorMessage;
    public String emailErrorMessage;

    /**
     * Result of the last validateField call; it is false until a field has been validated.
     */
    public boolean valid;

    public RecyclerView fieldList;

    /**
     * Each holder is assigned only when its row attaches, so it is null before then; most methods
     * check for this before reading them.
     */
    public TextViewHolder nameHolder;
    public TextViewHolder lastNameHolder;
    public TextViewHolder addressHolder;
    public TextViewHolder cityHolder;
    public StateZipViewHolder stateZipHolder;
    public PhoneViewHolder phoneHolder;
    public TextViewHolder emailHolder;

    public ContactUsStepOneView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean validate()
    {
        // Returns the cached flag without re-checking the fields.
        return this.valid;
    }

    @Override
    public void initialize()
    {
        this.layoutId = R.layout.view_contact_us_step_one;
    }

    /**
     * The argument is the field just finished, and focus moves to the one after it. Field 3, the
     * city, clears focus and hides the keyboard instead of moving to the state and zip row. Field
     * 4 moves to the phone, and any value above 5 just clears focus. Always returns false.
     */
    @Override
    public boolean focusField(int field)
    {
        // Move the focus on to the field that follows the given one
        switch (field)
        {
            case 0:
                if (this.lastNameHolder != null)
                {
                    this.lastNameHolder.focusInput();
                }
                break;
            case 1:
                if (this.addressHolder != null)
                {
                    this.addressHolder.focusInput();
                }
                break;
            case 2:
                if (this.cityHolder != null)
                {
                    this.cityHolder.focusInput();
                }
                break;
            case 3:
                this.clearAllFocus();

                if (this.host != null)
                {
                    // The host is cast to the fragment to reach its activity, whose focused view
                    // is cleared before the keyboard is hidden.
                    Activity activity = ((ContactUsFormsFragment) this.host).getActivity();

                    View view = activity.getCurrentFocus();

                    if (view != null)
                    {
                        view.clearFocus();
                    }

                    KeyboardVisibilityObserver.hideKeyboard(activity);
                }
                break;
            case 4:
                if (this.phoneHolder != null)
                {
                    TCFancyPhoneBox phoneBox = this.phoneHolder.phoneBox;

                    if (phoneBox != null)
                    {
                        // The phone box is expanded and given its mask and '_' placeholder before
                        // it takes focus.
                        phoneBox.expand();
                        phoneBox.textField.setMask("(999) 999-9999");
                        phoneBox.textField.setPlaceholder('_');
                        phoneBox.textField.requestFocus();
                    }
                }
                break;
            case 5:
                if (this.emailHolder != null)
                {
                    this.emailHolder.focusInput();
                }
                break;
            default:
                this.clearAllFocus();
                break;
        }

        return false;
    }

    @Override
    public void validateField(int field, String value)
    {
        if (this.nameHolder != null &&
                this.lastNameHolder != null &&
                this.addressHolder != null &&
                this.cityHolder != null &&
                this.stateZipHolder != null &&
                this.phoneHolder != null &&
                this.emailHolder != null)
        {
            // First holds whether the value is blank, meaning null or whitespace only; the cases
            // flip it where a field is required.
            boolean valid = (value == null || value.trim().isEmpty());

            switch (field)
            {
                case 0:
                    valid = !valid;
                    this.nameHolder.showError(
                            (!valid) ? this.requiredErrorMessage : null);
                    break;
                case 1:
                    valid = !valid;
                    this.lastNameHolder.showError(
                            (!valid) ? this.requiredErrorMessage : null);
                    break;
                case 2:
                case 3:
                    // Address and city are optional
                    valid = true;
                    break;
                // For example, a blank zip with a state selected passes, "1234" fails, and "12345"
                // without a selected state also fails.
                case 4:
                    // An empty zip is accepted, a filled in one needs five characters
                    if (!valid)
                    {
                        valid = value.length() == 5;
                    }

                    if (valid && this.stateZipHolder.stateSelected)
                    {
                        valid = true;
                    }
                    else
                    {
                        valid = false;
                    }
                    break;
                case 5:
                {
                    // The phone must be non-blank, then isPhoneComplete must also hold; the
                    // required error is shown only for a blank value.
                    valid = !valid;

                    TCFancyPhoneBox phoneBox = this.phoneHolder.phoneBox;

                    if (phoneBox != null)
                    {
                        phoneBox.setErrorMessage(
                                (!valid) ? this.requiredErrorMessage : null);
                    }

                    if (valid && this.phoneHolder.isPhoneComplete())
                    {
                        valid = true;
                    }
                    else
                    {
                        valid = false;
                    }
                    break;
                }
                default:
                    // The email error is cleared here. A blank email passes as optional, and any
                    // other value must pass isValidEmail.
                    this.emailHolder.showError(null);

                    if (!valid)
                    {
                        valid = this.isValidEmail(value);
                    }
                    break;
            }

            if (valid)
            {
                // A field that passes also needs the rest of the step to be valid before the flag
                // is set.
                valid = this.isStepValid(field);
            }

            this.valid = valid;

            // The host is cast to the fragment to enable or disable its next button.
            if (this.host != null)
            {
                ((ContactUsFormsFragment) this.host).setNextEnabled(valid);
            }
        }
    }

    @Override
    public void validateEmailField(int field)
    {
        if (field == 6)
        {
            if (this.emailHolder != null &&
                    !this.emailHolder.isEmpty())
            {
                this.emailHolder.showError(
                        (this.isValidEmail(this.emailHolder.getText())) ?
                                null :
                                this.emailErrorMessage);
            }
        }
    }

    @Override
    public void setAnswer(ContactFormData contactFormData)
    {
        // The answers are stored and the form moves forward only when the required holders exist
        // and a state is selected. Otherwise the call does nothing.
        if (this.nameHolder != null &&
                this.lastNameHolder != null &&
                this.stateZipHolder != null &&
                this.stateZipHolder.stateSelected &&
                this.phoneHolder != null)
        {
            contactFormData.firstName = this.nameHolder.getText();
            contactFormData.lastName = this.lastNameHolder.getText();

            // The stored state index is taken from the holder's selectedStateIndex field.
            contactFormData.stateIndex = this.stateZipHolder.selectedStateIndex;
            contactFormData.phone = (this.phoneHolder.phoneBox != null) ?
                    this.phoneHolder.phoneBox.getText() : null;
            contactFormData.zip = (this.stateZipHolder.zipBox != null) ? this.stateZipHolder.zipBox.getText() : null;

            if (this.addressHolder != null)
            {
                contactFormData.address = this.addressHolder.getText();
            }
            if (this.cityHolder != null)
            {
                contactFormData.city = this.cityHolder.getText();
            }
            if (this.emailHolder != null)
            {
                contactFormData.email = this.emailHolder.getText();
            }

            if (this.host != null)
            {
                ContactUsFormsFragment formsFragment = (ContactUsFormsFragment) this.host;
                // The state sent is the chosen state's short name; position 0 is the placeholder.
                contactFormData.state = formsFragment.formState.states.get(contactFormData.stateIndex - 1).shortName;
                // Advancing comes after all the answers are stored, since step three reads them
                // when it is shown.
                formsFragment.showNextStep();
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        // The list scrolls back to its first row whenever this step becomes visible, for example
        // when returning from step two.
        if (changedView.getId() == this.getId() &&
                visibility == View.VISIBLE &&
                this.fieldList != null)
        {
            this.fieldList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void inflateViews(Context context)
    {
        this.requiredErrorMessage = context.getString(R.string.text_field_required_error_message);
        this.emailErrorMessage = context.getString(R.string.text_field_email_format_error_message);

        // Set up the recycler view that displays the fields
        this.fieldList = this.findViewById(R.id.rv_contact_us_step_one);

        if (this.fieldList != null)
        {
            // Create the layout manager for the recycler view
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            this.fieldList.setLayoutManager(layoutManager);

            ContactUsStepOneAdapter fieldListAdapter =
                    new ContactUsStepOneAdapter(8, this);
            this.fieldList.setAdapter(fieldListAdapter);

            this.fieldList.addOnChildAttachStateChangeListener(
                    new RecyclerView.OnChildAttachStateChangeListener()
                    {
                        @Override
                        public void onChildViewAttachedToWindow(View view)
                        {
                            // Rows are recognised by their Integer tag, and a holder field is
                            // reassigned each time its row attaches, so it follows the row's
                            // current holder.
                            switch ((Integer) view.getTag())
                            {
                                case 0:
                                    nameHolder = (TextViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                case 1:
                                    lastNameHolder = (TextViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                case 2:
                                    addressHolder = (TextViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                case 3:
                                    cityHolder = (TextViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                case 4:
                                    stateZipHolder = (StateZipViewHolder) fieldList.getChildViewHolder(view);
                                    // States loaded before this row attached are handed to it now.
                                    ContactUsFormsFragment fragment = (ContactUsFormsFragment) host;
                                    if (fragment != null && fragment.formState != null && !fragment.formState.states.isEmpty()
                                            && stateZipHolder.statePicker.spinner.getAdapter() == null)
                                    {
                                        new StatePickerObserver((ContactUsActivity) fragment.getActivity()).onNext(fragment.formState.states);
                                    }
                                    break;
                                case 5:
                                    phoneHolder = (PhoneViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                case 6:
                                    emailHolder = (TextViewHolder) fieldList.getChildViewHolder(view);
                                    break;
                                default:
                                    // Any tag other than 0 to 6 makes the row clickable, with a
                                    // listener that receives this step view.
                                    view.setClickable(true);
                                    view.setOnClickListener(new StepOneNextClickListener(ContactUsStepOneView.this));
                                    break;
                            }
                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View view)
                        {

                        }
                    });
        }
    }

    /**
     * Needs non-blank text, a find by EMAIL_PATTERN, and no whitespace match. Because find accepts
     * a match anywhere, the pattern alone decides how much of the text must match.
     */
    public final boolean isValidEmail(String text)
    {
        boolean valid = false;

        if (text != null &&
                !text.trim().isEmpty())
        {
            valid = ValidationUtils.EMAIL_PATTERN.matcher(text).find();
        }

        if (valid)
        {
            valid = (text != null &&
                    !text.trim().isEmpty()) &&
                    !ValidationUtils.WHITESPACE_PATTERN.matcher(text).find();
        }

        return valid;
    }

    /**
     * Clears the focus from this view and from its focused child
     */
    public final void clearAllFocus()
    {
        this.clearFocus();

        // Obtain the current focused view
        View focusedView = this.getFocusedChild();

        if (focusedView != null)
        {
            focusedView.clearFocus();
        }
    }

    public final boolean isStepValid(int field)
    {
        // Reads the error text currently shown by the email and zip boxes; the holders are
        // non-null here because the only caller, validateField, checks them first.
        String emailError = (this.emailHolder.textBox != null) ? this.emailHolder.textBox.getErrorMessage() : null;
        String zipError = (this.stateZipHolder.zipBox != null) ? this.stateZipHolder.zipBox.getErrorMessage() : null;

        boolean valid = true;

        // The step fails early when either the email or the zip shows an error.
        if ((emailError != null &&
                !emailError.trim().isEmpty()) ||
                (zipError != null &&
                !zipError.trim().isEmpty()))
        {
            return false;
        }

        // Each case leaves out the field just edited, because that field was checked by the
        // caller. The required set is first name, last name, a selected state, and a
        // complete phone.
        switch (field)
        {
            case 0:
                valid = !this.lastNameHolder.isEmpty() &&
                        this.phoneHolder.isPhoneComplete() &&
                        this.stateZipHolder.stateSelected;
                break;
            case 1:
                valid = !this.nameHolder.isEmpty() &&
                        this.phoneHolder.isPhoneComplete() &&
                        this.stateZipHolder.stateSelected;
                break;
            case 4:
                valid = !this.nameHolder.isEmpty() &&
                        !this.lastNameHolder.isEmpty() &&
                        this.phoneHolder.isPhoneComplete();
                break;
            case 5:
                valid = !this.nameHolder.isEmpty() &&
                        !this.lastNameHolder.isEmpty() &&
                        this.stateZipHolder.stateSelected;
                break;
            // Fields 2, 3 and the email fall here and check all four required items. For example,
            // field 0 with a last name and a complete phone but no selected state returns false.
            default:
                valid = !this.nameHolder.isEmpty() &&
                        !this.lastNameHolder.isEmpty() &&
                        this.stateZipHolder.stateSelected &&
                        this.phoneHolder.isPhoneComplete();
                break;
        }

        return valid;
    }
}
