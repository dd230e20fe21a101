/*
 * Extends the step controller contract with three listener setters, each taking a callback type
 * nested in the library's StepperLayout.
 */
package app.stepper;

import com.stepstone.stepper.StepperLayout;

public interface StepperCallbacks extends StepperController{
	public void setOnStepChangedListener(StepperLayout.OnNextClickedCallback listener);
	public void setOnCompleteListener(StepperLayout.OnCompleteClickedCallback listener);
	public void setOnErrorListener(StepperLayout.OnBackClickedCallback listener);
}
