// Stand-in for the stepstone stepper library's StepAdapter (com.stepstone.stepper.adapter), which
// is not served here; only the members the app calls.
package com.stepstone.stepper.adapter;

import com.stepstone.stepper.Step;

/** Supplies a StepperLayout with its steps. */
public interface StepAdapter {
    Step createStep(int position);

    int getCount();
}
