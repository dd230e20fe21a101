package com.selbevan.mobile.pls_android.uicomponents.tc_step_counter;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

import ui.stepcounter.StepColorAnimator;

/**
 * A row of step dots joined by lines, for a form of several steps. The dot of the current step and
 * every dot before it are active; moving a step animates the dot's colours, its border and the
 * line leading to it. The number of steps comes from the stepCount attribute (3 by default).
 */
public class TCStepCounter extends LinearLayout {
    /**
     * In milliseconds; it is set on the whole AnimatorSet, so the dot, border and line animations
     * end together.
     */
    public static final int ANIMATION_DURATION = 300;

    public StepPoint currentPoint;

    public TCStepCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCStepCounter);
        // A stepCount of zero or less adds no dots and leaves currentPoint null.
        int stepCount = typedArray.getInt(R.styleable.TCStepCounter_stepCount, 3);
        typedArray.recycle();

        StepPoint previous = null;
        for (int i = 0; i < stepCount; i++) {
            // Only the first dot starts active, and every step after the first gets a line.
            StepPoint point = new StepPoint(context, i == 0, previous != null);
            // The line is added before its dot, so the row reads dot, line, dot. For example, 3
            // steps give 5 views, 3 × 14dp + 2 × 48dp = 138dp wide.
            if (point.line != null) {
                addView(point.line, new LayoutParams(ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(2)));
            }
            int size = ScreenUtils.dpToPx(14);
            addView(point.dot, new LayoutParams(size, size));
            // Links the steps both ways so the current point can move forward and back; the first
            // point becomes current.
            if (previous != null) {
                previous.next = point;
                point.previous = previous;
            } else {
                currentPoint = point;
            }
            previous = point;
        }
    }

    /**
     * One step: its dot and the line joining it to the step before (none for the first step).
     * Start values are the inactive look, end values the active look.
     */
    public static class StepPoint {
        public StepPoint next, previous;
        public int startColor, endColor, startFill, endFill, startBorder, endBorder;
        public ArgbEvaluator evaluator = new ArgbEvaluator();
        public View dot;
        public View line;
        public GradientDrawable drawable;
        public int borderWidth;

        public StepPoint(Context context, boolean active, boolean withLine) {
            startColor = ScreenUtils.getColorCompat(context, R.color.step_counter_inactive);
            endColor = ScreenUtils.getColorCompat(context, R.color.step_counter_active);
            startFill = ScreenUtils.getColorCompat(context, R.color.step_counter_inactive);
            endFill = ScreenUtils.getColorCompat(context, R.color.step_counter_active);
            startBorder = ScreenUtils.getColorCompat(context, R.color.step_counter_inactive_border);
            endBorder = ScreenUtils.getColorCompat(context, R.color.step_counter_active_border);
            borderWidth = ScreenUtils.dpToPx(2);

            int color = active ? endColor : startColor;
            // Three equal stops draw one solid colour.
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color, color});
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(borderWidth, active ? endBorder : startBorder);
            dot = new View(context);
            dot.setBackground(drawable);

            if (withLine) {
                line = new View(context);
                line.setBackgroundColor(active ? endFill : startFill);
            }
        }

        /**
         * Sweeps the dot's colours from fromColor to toColor in the given direction, while its
         * border goes from fromBorder to toBorder and the line before it from fromFill to toFill.
         */
        public void animateGradient(int fromColor, int toColor, int toFill, int fromFill,
                                    GradientDrawable.Orientation orientation, int fromBorder, int toBorder) {
            // The fill pair is passed as toFill then fromFill, the reverse of the colour and
            // border pairs. The orientation is set first so the sweep runs that way.
            drawable.setOrientation(orientation);

            ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
            colorAnimator.addUpdateListener(new StepColorAnimator(this, fromColor, toColor, drawable));

            // ofArgb blends the border through colour space instead of stepping through raw int
            // values.
            ValueAnimator borderAnimator = ValueAnimator.ofArgb(fromBorder, toBorder);
            borderAnimator.addUpdateListener(animation ->
                    drawable.setStroke(borderWidth, (int) animation.getAnimatedValue()));

            AnimatorSet set = new AnimatorSet();
            // The first step has no line, so only two animators play for it.
            if (line != null) {
                ValueAnimator fillAnimator = ValueAnimator.ofArgb(fromFill, toFill);
                fillAnimator.addUpdateListener(animation ->
                        line.setBackgroundColor((int) animation.getAnimatedValue()));
                set.playTogether(colorAnimator, borderAnimator, fillAnimator);
            } else {
                set.playTogether(colorAnimator, borderAnimator);
            }
            set.setDuration(ANIMATION_DURATION);
            set.start();
        }
    }
}
