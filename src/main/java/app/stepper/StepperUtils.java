package app.stepper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

import io.card.payment.CardType;

/**
 * Simple utility class that contains static helper methods used by other classes.
 */
public final class StepperUtils{

	/**
	 * Fades given view in or out.
	 *
	 * @param view       View to fade
	 * @param visibility Target visibility; View.VISIBLE fades in, anything else fades out
	 * @param animated   Determines if fade in/out will be animated or not
	 */
	public static void fadeView(final View view,
			final int visibility,
			final boolean animated) {

		// Cancel previous animation
		ViewPropertyAnimator animator = view.animate();
		// Cancelling first stops any running fade, so the new one starts from the current alpha.
		animator.cancel();

		// Animate
		final float alpha = visibility == View.VISIBLE ? 1f : 0f;
		// Duration 0 still goes through the animator, so both paths end in the same listener.
		ViewPropertyAnimator viewPropertyAnimator = animator.alpha(alpha).setDuration(animated ? 300 : 0);

		viewPropertyAnimator.withStartAction(() -> view.setVisibility(View.VISIBLE)).withEndAction(() -> view.setVisibility(visibility));

		viewPropertyAnimator.start();
	}

	/**
	 * Formats card number based on specific rules.
	 *
	 * @param cardNumber       Card number (entered by user)
	 * @param cleanCardNumber  Flag which determines if non-digits should be removed from cardNumber first
	 * @param cardType         Card type, or null to detect it from the number
	 * @return                 Formatted card number
	 */
	public static String formatCardNumber(String cardNumber, boolean cleanCardNumber, CardType cardType) {
		String cN = cleanCardNumber ? digitsOnly(cardNumber): cardNumber;
		// A null type is detected from the digits, so cleaning first matters when the input has
		// spaces.
		if (cardType == null) cardType = CardType.fromCardNumber(cN);
		int nDigits = cardType.numberLength();
		// Only an exact length match is formatted; otherwise the input is returned as given, not
		// cleaned.
		if (cN.length() == nDigits) {
			if (nDigits == 16) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < 16; i++) {
					// Groups of 4: "4111111111111111" becomes "4111 1111 1111 1111".
					if (i != 0 && i % 4 == 0)
						builder.append(' ');
					builder.append(cN.charAt(i));
				}
				cardNumber = builder.toString();
			} else if (nDigits == 15) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < 15; i++) {
					// Groups of 4-6-5: "378282246310005" becomes "3782 822463 10005".
					if (i == 4 || i == 10)
						builder.append(' ');
					builder.append(cN.charAt(i));
				}
				cardNumber = builder.toString();
			}
		}
		return cardNumber;
	}

	/**
	 * Returns "" for input without digits.
	 */
	public static String digitsOnly(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c: s.toCharArray()) {
			if (Character.isDigit(c))
				sb.append(c);
		}
		return sb.toString();
	}

	/** Obtain next power of two for a given integer <code>x</code>.
	 *
	 * @param x Current size of an array
	 *
	 * @return Next power of two
	 */
	public static int nextPowerOfTwo(int x) {
		// For x=5, numberOfLeadingZeros(4) is 29, giving 1<<3 = 8; x=8 stays 8 and x=1 gives 1.
		// Valid for 1 to 2^30; above that the result turns negative.
		return 1 << (32 - Integer.numberOfLeadingZeros(x - 1));
	}

	/**
	 * Applies theme to Activity.
	 *
	 * @param activity    Instance of Activity
	 * @param appearance  Whether to use the application's theme when it has one
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void applyTheme(Activity activity, boolean appearance) {
		// A theme of 0 means the application declares none, so Holo Light is used instead.
		if (appearance && activity.getApplicationInfo().theme != 0) {
			activity.setTheme(activity.getApplicationInfo().theme);
		} else {
			activity.setTheme(android.R.style.Theme_Holo_Light);
		}
	}

	/**
	 * Rethrows the given throwable if it is a fatal error.
	 *
	 * @param throwable  Throwable to check
	 */
	public static void rethrowFatal(Throwable throwable) {
		// Any other throwable returns normally so the caller can handle it.
		if (throwable instanceof VirtualMachineError) {
			throw (VirtualMachineError) throwable;
		}
		if (throwable instanceof ThreadDeath) {
			throw (ThreadDeath) throwable;
		}
		if (throwable instanceof LinkageError) {
			throw (LinkageError) throwable;
		}
	}

}
