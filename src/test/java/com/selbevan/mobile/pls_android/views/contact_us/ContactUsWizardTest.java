/*
 * Robolectric tests of the three-step contact-us wizard opened from the sign-in screen, using
 * states and questions served by the harness server. Step one is checked field by field against
 * the Next button. Step two covers dependent dropdown questions, whose child options follow the
 * parent's answer and which are rebuilt on restart. Step three covers the summary, the posted form
 * and the server's refusals. The helpers chain: open() waits for data,
 * fillStepOne/toStepTwo/toStepThree build on each other through next(), and answer()/options() go
 * through tap() on a question header. idle() and type() let queued main-thread work run between
 * steps.
 */
package com.selbevan.mobile.pls_android.views.contact_us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.contactus.ui.ContactStepThreeAdapter;
import app.contactus.ui.MessageViewHolder;
import app.model.StringPair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ui.dropdown.DropDownViewHolder;

/**
 * The default qualifiers give a tall portrait screen. One test overrides them with a short
 * landscape one, where the state row starts off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ContactUsWizardTest {

    /**
     * The rule is built from the states and contactQuestions data that the tests read and change
     * on the server.
     */
    @Rule
    public final TestRule seed = AppHarness.keeping("states", "contactQuestions");

    @Test
    public void stepOneChecksEachFieldDialsAndAsksBeforeLeaving() throws Exception {
        ContactUsActivity activity = open().get();
        ContactUsFormsFragment form = activity.formsFragment;
        ContactUsStepOneView one = form.stepOneView;
        // Six states come from the server (see the size check in the step-two test) plus the
        // prompt row at 0, which gives 7 entries.
        assertEquals("Select State", one.stateZipHolder.statePicker.spinner.getItemAtPosition(0));
        assertEquals(7, one.stateZipHolder.statePicker.spinner.getCount());
        // State index 3 is a spinner position; 0 would be the prompt.
        fillStepOne(one, 3);
        assertTrue(form.nextButton.isEnabled());

        type(one.addressHolder.textBox.textField, "");
        type(one.cityHolder.textBox.textField, "");
        assertTrue("address and city are optional", form.nextButton.isEnabled());

        // A key goes to the input method before the field takes it.
        String name = one.nameHolder.textBox.textField.getText().toString();
        // The pre-IME dispatch reports the key as not consumed and leaves the field's text as it
        // was.
        assertFalse(one.nameHolder.textBox.textField.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(name, one.nameHolder.textBox.textField.getText().toString());

        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, one.emailHolder.textBox.textField.getInputType());
        // An incomplete email disables Next at once. Losing focus then shows the error, which
        // keeps Next off after an unrelated edit.
        type(one.emailHolder.textBox.textField, "jane.doe@mail");
        assertFalse(form.nextButton.isEnabled());
        one.emailHolder.textBox.onFocusLost();
        type(one.nameHolder.textBox.textField, "Janet");
        assertFalse("the email error holds Next off", form.nextButton.isEnabled());
        type(one.emailHolder.textBox.textField, "");
        assertTrue("email is optional", form.nextButton.isEnabled());

        // A 4-digit zip disables Next, and after focus loss its error holds even when the name
        // changes.
        type(one.stateZipHolder.zipBox.textField, "4822");
        assertFalse(form.nextButton.isEnabled());
        one.stateZipHolder.zipBox.onFocusLost();
        type(one.nameHolder.textBox.textField, "Jane");
        assertFalse("the zip error holds Next off", form.nextButton.isEnabled());
        type(one.stateZipHolder.zipBox.textField, "48226");
        assertTrue(form.nextButton.isEnabled());

        // Nine phone digits disable Next, and ten enable it again.
        type(one.phoneHolder.phoneBox.textField, "313555011");
        assertFalse(form.nextButton.isEnabled());
        type(one.phoneHolder.phoneBox.textField, "3135550118");
        // Picking position 0, the prompt, counts as no state.
        one.stateZipHolder.statePicker.spinner.setSelection(0);
        idle();
        assertFalse("a state must be chosen", form.nextButton.isEnabled());

        // Row 7 of the step-one list asks to confirm a call; the positive button starts
        // ACTION_DIAL with a tel: URI and does not place the call.
        one.fieldList.findViewHolderForAdapterPosition(7).itemView.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5555550100", dial.getDataString());

        // Back on step one asks first, and its positive button closes the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.contact_us_back_dialog_message), message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stepTwoLeadsChildQuestionsByTheParentsAnswerAndAReloadStartsAfresh() throws Exception {
        ActivityController<ContactUsActivity> controller = open();
        ContactUsFormsFragment form = controller.get().formsFragment;
        toStepTwo(form, 3);
        // Step two starts with nothing answered, so Next is off.
        assertFalse(form.nextButton.isEnabled());

        RecyclerView list = form.stepTwoView.tableView.questionList;
        // The child question at position 1 is clicked before its parent is answered; it shows an
        // error naming the parent's title.
        DropDownViewHolder child = (DropDownViewHolder) list.findViewHolderForAdapterPosition(1);
        child.itemView.performClick();
        assertEquals(View.VISIBLE, child.errorView.getVisibility());
        assertTrue(child.errorView.getText().toString().endsWith("What is your question about?"));

        // The child's options depend on the parent: A store and My card each offer a different
        // pair.
        answer(list, 0, "A store");
        assertEquals(List.of("Store hours", "Service at a store"), options(list, 1));
        answer(list, 1, "Store hours");
        answer(list, 0, "My card");
        assertEquals(List.of("Lost or stolen card", "A charge I do not know"), options(list, 1));
        answer(list, 2, "Phone");
        type(((MessageViewHolder) list.findViewHolderForAdapterPosition(3)).box.textField, "Please lock my card.");
        // Changing the parent clears the child's answer, so Next stays off until the child is
        // answered again.
        assertFalse("the child question is unanswered after its parent changed", form.nextButton.isEnabled());
        answer(list, 1, "Lost or stolen card");
        assertTrue(form.nextButton.isEnabled());

        // Restarting reloads the data. The wait ends when the question list gets a new adapter.
        // Then the states (6, spinner 7) and the blank step two are checked, and three answers
        // move currentIndex to 3.
        RecyclerView.Adapter<?> before = list.getAdapter();
        controller.pause().stop().restart().start().resume();
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter() != before));
        idle();
        assertEquals(6, form.formState.states.size());
        assertEquals(7, form.stepOneView.stateZipHolder.statePicker.spinner.getCount());
        assertFalse(form.stepTwoView.tableView.isStepComplete());
        answer(list, 0, "A store");
        answer(list, 1, "Store hours");
        answer(list, 2, "Email");
        assertEquals(3, form.stepTwoView.tableView.currentIndex);
    }

    @Test
    public void stepThreeSumsUpAndSubmitsTheFormWithTheChosenState() throws Exception {
        ContactUsActivity activity = open().get();
        ContactUsFormsFragment form = activity.formsFragment;
        // State index 6 is the sixth served state after the prompt, which the summary and the post
        // show as WI.
        toStepThree(form, 6);
        // The counter's points link backwards, so on the third step three previous hops go past
        // the first point to null.
        assertNull("the counter is on its third step", form.stepCounter.currentPoint.previous.previous.previous);
        List<String> rows = new ArrayList<>();
        for (StringPair row : ((ContactStepThreeAdapter) form.stepThreeView.recyclerView.getAdapter()).items) {
            rows.add(row.key + ": " + row.value);
        }
        assertEquals(List.of("Name: Jane Doe", "Address: 1400 Woodward Ave, Detroit, WI 48226", "Phone Number: (313) 555-0118",
                "Email: jane.doe@mail.test", "What is your question about?: My card", "Which topic?: Lost or stolen card",
                "How should we reach you?: Email", "Message: Please lock my card."), rows);

        // Back from step three returns to step two with its answers kept, so Next is on and step
        // three can be reached again.
        activity.onBackPressed();
        AppHarness.waitUntil(() -> form.currentStep == form.stepTwoView && !form.isTransitioning);
        assertTrue(form.nextButton.isEnabled());
        next(form, form.stepThreeView);

        // The form count before submitting marks where the new post will sit in contactForms.
        int sent = forms().size();
        form.nextButton.performClick();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.contact_us_success_dialog_message), message());
        JsonObject posted = forms().get(sent).getAsJsonObject();
        assertEquals("WI", posted.get("state").getAsString());
        assertEquals("3135550118", posted.get("phone").getAsString());
        // The post carries the phone as digits only and the three chosen answers as string IDs.
        assertEquals("[\"11\",\"21\",\"32\"]", posted.get("responseIDs").toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedFormShowsTheServersReason() throws Exception {
        ContactUsActivity activity = open().get();
        ContactUsFormsFragment form = activity.formsFragment;
        toStepThree(form, 6);
        // Removing index 5, the chosen state, from the server's list makes the server refuse the
        // post; the dialog shows the server's own message, and its button closes the screen.
        AppHarness.server.data.getAsJsonArray("states").remove(5);
        form.nextButton.performClick();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Choose a state we serve.", message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noStatesOfferOnlyToLeave() throws Exception {
        // With an empty state list the failure dialog hides its negative button, leaving only the
        // way out.
        AppHarness.server.data.add("states", new JsonArray());
        ContactUsActivity activity = open().get();
        assertEquals(activity.getString(R.string.contact_us_service_failure_error_dialog_message), message());
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w480dp-h320dp-land")
    public void statesReachTheRowLaidOutLaterAndAChildListedFirstFindsItsParent() throws Exception {
        // Swapping the order values lists the child question before its parent, yet
        // questionNodes[0] must still link to the parent.
        JsonArray served = AppHarness.server.data.getAsJsonArray("contactQuestions");
        served.get(0).getAsJsonObject().addProperty("order", 2);
        served.get(1).getAsJsonObject().addProperty("order", 1);
        ContactUsFormsFragment form = open().get().formsFragment;
        ContactUsStepOneView one = form.stepOneView;
        // In the short landscape screen the state row is not bound until the list scrolls to it.
        // Only then does it receive the states.
        assertNull("the state row is not laid out yet", one.stateZipHolder);
        one.fieldList.scrollToPosition(4);
        idle();
        assertEquals(7, one.stateZipHolder.statePicker.spinner.getCount());
        assertEquals("What is your question about?", form.formState.questionNodes[0].parent.section.title);
    }

    /** Opens contact us from the sign-in screen's footer and waits for the states and the questions. */
    static ActivityController<ContactUsActivity> open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_contact_us_button).performClick();
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // The question list gets its adapter only once both states and questions have loaded.
        AppHarness.waitUntil(() -> controller.get().formsFragment.stepTwoView.tableView.questionList.getAdapter() != null);
        idle();
        return controller;
    }

    /** Lets half a second pass: clicks, delayed selections, fades. */
    static void idle() throws Exception {
        // The predicate turns true on its fifth evaluation, so the wait lasts five of
        // AppHarness.waitUntil's checks.
        int[] steps = {0};
        AppHarness.waitUntil(() -> ++steps[0] == 5);
    }

    static void type(TextView field, String text) throws Exception {
        field.setText(text);
        // A predicate that is always true returns after one check, giving the text watchers a
        // chance to run.
        AppHarness.waitUntil(() -> true);
    }

    static void fillStepOne(ContactUsStepOneView one, int state) throws Exception {
        type(one.nameHolder.textBox.textField, "Jane");
        type(one.lastNameHolder.textBox.textField, "Doe");
        type(one.addressHolder.textBox.textField, "1400 Woodward Ave");
        type(one.cityHolder.textBox.textField, "Detroit");
        one.stateZipHolder.statePicker.spinner.setSelection(state);
        type(one.stateZipHolder.zipBox.textField, "48226");
        type(one.phoneHolder.phoneBox.textField, "3135550118");
        type(one.emailHolder.textBox.textField, "jane.doe@mail.test");
    }

    /**
     * Clicks Next and asserts that the expected step is current and the transition has finished.
     */
    static void next(ContactUsFormsFragment form, app.contactus.ui.BaseStepView step) throws Exception {
        form.nextButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> form.currentStep == step && !form.isTransitioning));
    }

    static void toStepTwo(ContactUsFormsFragment form, int state) throws Exception {
        fillStepOne(form.stepOneView, state);
        next(form, form.stepTwoView);
    }

    /**
     * Uses the My card branch: the parent answer, then the child, then the contact method, then
     * the message box at position 3.
     */
    static void toStepThree(ContactUsFormsFragment form, int state) throws Exception {
        toStepTwo(form, state);
        RecyclerView list = form.stepTwoView.tableView.questionList;
        answer(list, 0, "My card");
        answer(list, 1, "Lost or stolen card");
        answer(list, 2, "Email");
        type(((MessageViewHolder) list.findViewHolderForAdapterPosition(3)).box.textField, "Please lock my card.");
        next(form, form.stepThreeView);
    }

    /** Taps a question's header (opening or closing it); its answers. */
    static RecyclerView tap(RecyclerView list, int question) throws Exception {
        // The holder is looked up again after the click and the idle wait, and its response list
        // is returned.
        list.findViewHolderForAdapterPosition(question).itemView.performClick();
        idle();
        return ((DropDownViewHolder) list.findViewHolderForAdapterPosition(question)).responseList;
    }

    /**
     * Searches only the laid-out answer views. An answer not on screen fails with an
     * AssertionError just as a missing one does.
     */
    static void answer(RecyclerView list, int question, String text) throws Exception {
        RecyclerView responses = tap(list, question);
        for (int i = 0; i < responses.getChildCount(); i++) {
            if (text.equals(title(responses.getChildAt(i)))) {
                responses.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** The answers a question offers when opened. */
    static List<String> options(RecyclerView list, int question) throws Exception {
        // Opens the question to read its answers, then taps it again so the question is closed
        // again afterwards.
        RecyclerView responses = tap(list, question);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < responses.getChildCount(); i++) {
            texts.add(title(responses.getChildAt(i)));
        }
        tap(list, question);
        return texts;
    }

    static String title(View option) {
        return ((TextView) option.findViewById(R.id.tv_dropdown_response_title)).getText().toString();
    }

    /**
     * Before the first submit the server has no contactForms entry, so the size taken from this
     * empty array is 0.
     */
    static JsonArray forms() {
        return AppHarness.server.data.has("contactForms") ? AppHarness.server.data.getAsJsonArray("contactForms") : new JsonArray();
    }

    /**
     * Reads android.R.id.message from the latest dialog, which throws if that dialog has no
     * message view.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a button of the latest dialog, then idles so that what the click causes can take
     * place.
     */
    static void click(int which) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
