package app.stepper;

import com.stepstone.stepper.StepperLayout;

/**
 * Adds listener setters for step change, completion and error to StepperController.
 */
public interface StepperCallbacks extends StepperController{
	public void setOnStepChangedListener(StepperLayout.h_2 listener);
	public void setOnCompleteListener(StepperLayout.f_2 listener);
	public void setOnErrorListener(StepperLayout.d_2 listener);
}
