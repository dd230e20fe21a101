package app.ui.enrollment.flow;

import android.content.Context;

import b.n.b.r;

/**
 * Pager for the enrollment steps; all its behaviour comes from the superclass.
 */
public class EnrollmentStepPagerAdapter extends c.h.a.g.a_2 {
    public EnrollmentStepPagerAdapter(r fragmentManager, Context context) {
        super(fragmentManager, context);
    }
}
