package ui.stepcounter;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import com.selbevan.mobile.pls_android.uicomponents.tc_step_counter.TCStepCounter;

/**
 * Updates the gradient colors of {@link #drawable} on each frame of {@link #onAnimationUpdate(ValueAnimator)},
 * moving each gradient color a step further from {@link #startColor} toward {@link #endColor}
 * with the evaluator of {@link #stepPoint}.
 */
public class StepColorAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final TCStepCounter.StepPoint stepPoint;
    public final int startColor;
    public final int endColor;
    public final GradientDrawable drawable;

    public StepColorAnimator(TCStepCounter.StepPoint stepPoint, int startColor, int endColor, GradientDrawable drawable) {
        this.stepPoint = stepPoint;
        this.startColor = startColor;
        this.endColor = endColor;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each color starts from the one before and moves the same fraction toward endColor, so
        // later colors are nearer the end color. At fraction 0.5 per channel the three colors sit
        // 50%, 75% and 87.5% of the way from start to end.
        float fraction = animation.getAnimatedFraction();

        // Allow color animation to get ahead
        int firstColor = (int) stepPoint.evaluator.evaluate(fraction, startColor, endColor);
        int midColor = (int) stepPoint.evaluator.evaluate(fraction, firstColor, endColor);
        int lastColor = (int) stepPoint.evaluator.evaluate(fraction, midColor, endColor);
        // A new three-color array is set on every frame, giving the drawable a three-stop
        // gradient.
        drawable.setColors(new int[]{firstColor, midColor, lastColor});

    }

}
