package app.stepper;

import android.view.MotionEvent;
import android.view.View;

import com.stepstone.stepper.StepperLayout;

/**
 * Touch listener that consumes all touches.
 */
public class TouchBlocker implements View.OnTouchListener{
	/**
	 * The layout argument is accepted but not kept.
	 */
	public TouchBlocker(@SuppressWarnings("unused") StepperLayout stepperLayout){
	}
	/**
	 * Returning true consumes every event, so the view never passes touches on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// All touches have been consumed, interaction is suppressed
		return true;
	}

}
