/*
 * Supplies the stepper with a newly created fragment for each of its three positions; getCount
 * must match the branches in createStep.
 */
package app.ui.enrollment.flow;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.enrollment.steps.AccountInformationFragment;
import app.enrollment.steps.AccountVerificationFragment;
import app.enrollment.steps.UserInformationFragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Pager for the enrollment steps: user information, account information, then verification.
 */
public class EnrollmentStepPagerAdapter extends AbstractFragmentStepAdapter {
    public EnrollmentStepPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Step createStep(int position) {
        if (position == 0) {
            return new UserInformationFragment();
        } else if (position == 1) {
            return new AccountInformationFragment();
        }
        // Any position other than 0 or 1 lands here, so position 2 is verification.
        return new AccountVerificationFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
