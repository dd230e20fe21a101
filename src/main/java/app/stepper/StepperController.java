/*
 * Declares reading, replacing and resetting the stepper's current step.
 */
package app.stepper;

import com.stepstone.stepper.Step;

public interface StepperController{
	public Step getCurrentStep();
	public void setCurrentStep(Step step);
	public void reset();
}
