package ui.fancybox;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

/**
 * Rounded box with an animated title, an error message and an EditText placed inside its container.
 */
public class FancyBoxView extends ConstraintLayout {

	public ConstraintLayout container;
	public LinearLayout errorGroup;
	public TextView titleView;
	public TextView errorView;

	public boolean expanded = false;
	public boolean fadeTitle;
	public Context context;
	public FancyBoxListener listener;
	
	/**
	 * Inflates the box's layout.
	 */
	public FancyBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0, context);
	}

	/**
	 * Returns the first EditText among the container's direct children, or null when none has been
	 * added.
	 */
	private EditText getEditText() {
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i) instanceof EditText) {
				return (EditText) container.getChildAt(i);
			}
		}

		return null;
	}

	public String getErrorMessage() {
		return errorView.getText().toString();
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Adds an EditText field into this tc_fancy_box group
	 *
	 * @param editText the field to place inside the container
	 */
	public void addEditText(EditText editText) {
		// Pixel values come from density: on a 2.0 density screen 6dp, 8dp and 12dp become 12, 16
		// and 24 px.
		ConstraintSet set = new ConstraintSet();

		int sideMargin = ScreenUtils.dpToPx(6);
		int topMargin = ScreenUtils.dpToPx(8);
		int editTextTopPadding = ScreenUtils.dpToPx(12);

		// margin layout params
		editText.setLayoutParams(new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Only the top padding changes, leaving room above the text for the title.
		editText.setPadding(editText.getPaddingLeft(), editTextTopPadding, editText.getPaddingRight(), editText.getPaddingBottom());

		// Add text hint
		if (titleView.getText() != null && !TextUtils.isEmpty(titleView.getText())) {
			editText.setHint(titleView.getText());
			// A transparent hint keeps the title text as the field's hint for accessibility while
			// only the title view is visible.
			editText.setHintTextColor(ScreenUtils.getColorCompat(getContext(), R.color.transparent));
		}

		// Add the row into our rounded container
		if (container != null) {
			// Index 0 places the field beneath the title and error views in drawing order. If
			// container is null this is skipped, but container.getId below would still throw.
			container.addView(editText, 0);
		}

		// Pin the EditText to the container's top and end and to the title's start
		int editTextId = editText.getId();
		int groupId = container.getId();

		// Clone copies the constraints already present so applyTo keeps the other children's
		// constraints.
		set.clone(container);
		set.connect(editTextId, ConstraintSet.TOP, groupId, ConstraintSet.TOP, topMargin);
		set.connect(editTextId, ConstraintSet.START, R.id.tc_fancy_box_title, ConstraintSet.START, sideMargin);
		set.connect(editTextId, ConstraintSet.END, groupId, ConstraintSet.END, sideMargin);

		set.applyTo(container);
	}

	/**
	 * Animates the title's color and scale.
	 */
	public final void animateTitle(TextView titleView, int scaleAnimationId, int startColor, int endColor) {
		// Animate Color
		ObjectAnimator titleColorAnimator;
		// Animates this.titleView, not the titleView argument, while the scale animation below
		// uses the argument; the two differ if another view is passed.
		titleColorAnimator = ObjectAnimator.ofObject(
				this.titleView,
				"textColor",
				new ArgbEvaluator(),
				startColor,
				endColor
		);
		// The color change takes 150 ms, while the scale animation keeps its own duration from the
		// resource.
		titleColorAnimator.setDuration(150);

		// Animate Scale, Position
		Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), scaleAnimationId);
		scaleAnimation.reset();
		// setFillAfter keeps the title at its final scale and position after the animation ends.
		scaleAnimation.setFillAfter(true);
		titleView.clearAnimation();
		titleView.startAnimation(scaleAnimation);

		// Start both animations
		titleColorAnimator.start();
	}

	/**
	 * Helper method to reset the title state
	 */
	public void resetTitle() {
		titleView.setTextColor(ScreenUtils.getColorCompat(context, R.color.gray));
		Animation scaleAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.tc_fancy_box_title_scale_down);
		scaleAnimation.reset();
		scaleAnimation.setFillAfter(true);
		// Zero duration makes the scaled-down state appear at once without visible motion.
		scaleAnimation.setDuration(0);
		titleView.clearAnimation();
		titleView.startAnimation(scaleAnimation);
	}

	/**
	 * Inflate the xml and handle construction
	 */
	public void init(AttributeSet attrs, int defStyleAttr, Context context) {
		// Inflate our custom UI layout
		LayoutInflater.from(context).inflate(R.layout.tc_fancy_box, this);

		// Save
		this.context = context;

		// Find views
		container = findViewById(R.id.tc_fancy_box);
		errorGroup = findViewById(R.id.tc_fancy_box_error_group);
		titleView = findViewById(R.id.tc_fancy_box_title);
		errorView = findViewById(R.id.tc_fancy_box_error_message);
	}

	/**
	 * Collapses the box and restores the title.
	 */
	public void collapse() {
		// The flag makes collapse idempotent, so repeated calls do not rerun the title animation.
		if (expanded) {
			expanded = false;
			container.setSelected(false);

			// Handle Animation Method
			if (fadeTitle) {
				titleView.setAlpha(1);
			} else {
				animateTitle(
						titleView,
						R.anim.tc_fancy_box_title_scale_up,
						ScreenUtils.getColorCompat(context, R.color.black),
						ScreenUtils.getColorCompat(context, R.color.black)
				);
			}
		}
	}

	/**
	 * Shows the error message, or hides the error group when the message is empty.
	 */
	public void setErrorMessage(String errorMessage) {
		// Announces only a new, non-null message so screen readers do not repeat an unchanged
		// error.
		if (errorMessage != null
				&& !errorMessage.equals(errorView.getText().toString())) {
			// Send error message to accessibility
			errorView.announceForAccessibility(errorMessage);
		}

		errorView.setText(errorMessage);

		// Null or empty hides the whole group with GONE, so it takes no layout space.
		errorGroup.setVisibility(
				(errorMessage == null || errorMessage.isEmpty())
						? View.GONE
						: View.VISIBLE
		);
	}

	/**
	 * Controls if the title will fade while animating
	 */
	public void setFadeTitle(boolean fadeTitle) {
		this.fadeTitle = fadeTitle;
	}

	public void setListener(FancyBoxListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		// Add text hint
		if (titleView.getText() == null || TextUtils.isEmpty(titleView.getText())) {
			EditText editText = getEditText();

			if (editText != null) {
				editText.setHint(title);
				editText.setHintTextColor(ScreenUtils.getColorCompat(getContext(), R.color.transparent));
			}
		}

		titleView.setText(title);
	}

	/**
	 * Selects the box and moves the title out of the way.
	 */
	public void expand() {
		// Selection is set on every call, but the title animates only on the first expand after a
		// collapse.
		container.setSelected(true);

		if (!expanded) {
			expanded = true;

			// Handle Animation Method
			if (fadeTitle) {
				titleView.setAlpha(0);
			} else {
				animateTitle(
						titleView,
						R.anim.tc_fancy_box_title_scale_down,
						ScreenUtils.getColorCompat(context, R.color.black),
						ScreenUtils.getColorCompat(context, R.color.black)
				);
			}

		}
	}
}
