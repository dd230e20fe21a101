// Stand-in for the stepstone stepper library's StepperLayout (com.stepstone.stepper), which is not
// served here. A small working replacement: the adapter's steps (fragments) are shown one at a time
// above a Back / Next (Complete on the last step) bar; Next and Complete first ask the step to
// verify itself and hand any VerificationError to its onError.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.adapter.StepAdapter;

public class StepperLayout extends LinearLayout {

    /** Handed to BlockingStep.onNextClicked; the step calls goToNextStep when it may move on. */
    public final class OnNextClickedCallback {
        public void goToNextStep() {
            if (currentStepPosition < adapter.getCount() - 1) {
                setCurrentStepPosition(currentStepPosition + 1);
            }
        }
    }

    /** Handed to BlockingStep.onBackClicked; the step calls goToPrevStep when it may go back. */
    public final class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStepPosition > 0) {
                setCurrentStepPosition(currentStepPosition - 1);
            }
        }
    }

    /** Handed to BlockingStep.onCompleteClicked on the last step. */
    public final class OnCompleteClickedCallback {
    }

    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    private StepAdapter adapter;
    private Step[] steps;
    private int currentStepPosition;

    public StepperLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds only the Back / Next bar, with fixed English labels. The library's XML attributes for
     * stepper type, labels and colors are not read from attrs here.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> onBack());
        nextButton = new Button(context);
        nextButton.setOnClickListener(v -> onNext());
        bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StepAdapter stepAdapter) {
        adapter = stepAdapter;
        steps = new Step[stepAdapter.getCount()];
        currentStepPosition = 0;
        showStep();
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    public void setCurrentStepPosition(int position) {
        currentStepPosition = position;
        showStep();
    }

    private Step stepAt(int position) {
        if (steps[position] == null) {
            steps[position] = adapter.createStep(position);
        }
        return steps[position];
    }

    /** Shows the current step's fragment, hides the others, updates the buttons, then selects it. */
    private void showStep() {
        Step step = stepAt(currentStepPosition);
        // Needs a fragment adapter whose steps are Fragments, or these casts throw
        // ClassCastException. The library also accepts view-based step adapters.
        FragmentManager fm = ((AbstractFragmentStepAdapter) adapter).getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (Step other : steps) {
            if (other != null && other != step && ((Fragment) other).isAdded()) {
                tx.hide((Fragment) other);
            }
        }
        Fragment fragment = (Fragment) step;
        if (fragment.isAdded()) {
            tx.show(fragment);
        } else {
            tx.add(content.getId(), fragment, "step" + currentStepPosition);
        }
        tx.commitNowAllowingStateLoss();

        boolean last = currentStepPosition == adapter.getCount() - 1;
        backButton.setVisibility(currentStepPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(last ? "Complete" : "Next");
        step.onSelected();
    }

    private void onNext() {
        Step step = stepAt(currentStepPosition);
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            return;
        }
        boolean last = currentStepPosition == adapter.getCount() - 1;
        if (step instanceof BlockingStep) {
            // On the last step a plain Step does nothing, and this callback has no complete
            // method. In the library, both the callback's complete and a plain step's Complete
            // click report completion to the StepperListener.
            if (last) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
            }
        } else if (!last) {
            new OnNextClickedCallback().goToNextStep();
        }
    }

    private void onBack() {
        Step step = stepAt(currentStepPosition);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else {
            new OnBackClickedCallback().goToPrevStep();
        }
    }
}
