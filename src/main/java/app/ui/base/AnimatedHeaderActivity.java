/*
 * Base screen that nests the subclass layout inside an animated-header frame and routes both the
 * back arrow and system back to confirmExit. When hasUnsavedChanges is set, leaving shows a
 * confirm dialog built from the subclass's getDialogConfig; otherwise the screen finishes at once.
 * onStart looks up the header views, which BaseActivity.onCreate has already inflated. After the
 * first layout pass it pushes the title container down by the status bar height.
 */
package app.ui.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.base.AnimatedHeaderView;

public abstract class AnimatedHeaderActivity extends BaseActivity {

    public View contentView;
    public AnimatedHeaderView headerView;
    public LinearLayout titleContainer;
    public TextView titleView;
    public boolean hasUnsavedChanges = false;

    /**
     * Called from BaseActivity.onCreate. It first inflates the shared header frame into
     * base_content, then the subclass layout into that frame's content slot, so the second lookup
     * only succeeds after the first inflate.
     */
    @Override
    public void inflateContentLayout() {
        ViewGroup baseContent = this.findViewById( R.id.base_content );
        LayoutInflater inflater = this.getLayoutInflater();
        inflater.inflate(R.layout.activity_base_animated_header, baseContent);
        ViewGroup animatedContent = this.findViewById(R.id.base_animated_header_content);
        inflater.inflate(this.getLayoutResId(), animatedContent);
    }

    public void onBackClicked() {
        this.confirmExit();
    }

    /**
     * Final so that both back paths share one exit rule; the flag starts false and must be set by
     * the subclass to trigger the dialog.
     */
    public final void confirmExit() {
        if(hasUnsavedChanges) {
            DialogConfig dialogConfig = getDialogConfig();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(null);
            builder.setMessage(dialogConfig.message );
            builder.setNegativeButton(dialogConfig.cancelLabel, CancelDialogListener.INSTANCE );
            builder.setPositiveButton(dialogConfig.confirmLabel, new FinishOnConfirmListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
            // The positive button only exists once show() has run, so its color is changed after
            // the dialog is displayed.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(ScreenUtils.getColorCompat(this, R.color.light_green));
        }
        else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        this.confirmExit();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // These lookups run on every start, so a new back listener and a new one-shot layout
        // listener are attached each time the screen comes back.
        this.contentView = findViewById(android.R.id.content);

        this.headerView = findViewById(R.id.animated_header_view);
        this.titleContainer = findViewById(R.id.vg_base_animated_header_title_container);
        this.titleView = findViewById(R.id.tv_base_animated_header_title);
        RelativeLayout backButton = findViewById(R.id.iv_animated_header_back_arrow);

        if (titleContainer != null && contentView != null) {
            final Rect visibleFrame = new Rect();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The visible frame's top is the status bar inset, and it becomes the title
                    // container's top margin; for example, a 63 px inset gives a 63 px margin. The
                    // listener removes itself after this first pass.
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                    ConstraintLayout.LayoutParams titleContainerParams = (ConstraintLayout.LayoutParams) titleContainer.getLayoutParams();
                    titleContainerParams.setMargins(titleContainerParams.leftMargin, visibleFrame.top, titleContainerParams.rightMargin, titleContainerParams.bottomMargin);
                    titleContainer.setLayoutParams(titleContainerParams);
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        if(backButton != null) {
            backButton.setOnClickListener(new AnimatedHeaderBackListener(this));
        }
    }

    /**
     * Supplies the message and button labels for the exit dialog; it is only called when
     * hasUnsavedChanges is true.
     */
    public abstract DialogConfig getDialogConfig();

    /**
     * Message and button labels for the exit confirmation; the dialog itself is built with a null
     * title.
     */
    public class DialogConfig {

        public final String message;
        public final String cancelLabel;
        public final String confirmLabel;

        public DialogConfig(String title, String message, String cancelLabel, String confirmLabel) {
            this.message = message;
            this.cancelLabel = cancelLabel;
            this.confirmLabel = confirmLabel;
        }
    }
}
