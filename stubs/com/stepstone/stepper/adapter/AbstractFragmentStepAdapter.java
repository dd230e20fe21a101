// Stand-in for the stepstone stepper library's AbstractFragmentStepAdapter
// (com.stepstone.stepper.adapter), which is not served here: steps are fragments, shown by the
// StepperLayout through this adapter's FragmentManager.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public abstract class AbstractFragmentStepAdapter implements StepAdapter {
    protected final FragmentManager mFragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.mFragmentManager = fm;
        this.context = context;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }
}
