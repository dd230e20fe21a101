/*
 * Runs when the offline banner finishes fading in, then fades it back to invisible over 2 s after
 * a 1 s pause.
 */
package app.ui.base;

public final class ErrorFadeRunnable implements Runnable {
    public final BaseActivity activity;

    public ErrorFadeRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorMessageView.animate().alpha(0f)
                .setStartDelay(1000)
                .setDuration(2000);
    }
}
