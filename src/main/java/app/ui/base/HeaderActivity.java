/*
 * Base screen that nests the subclass layout inside a fixed header frame with a title, subtitle
 * and back button. onCreate runs after BaseActivity.onCreate has inflated the frame and fills the
 * title from the subclass's getHeaderInfo. On the first layout pass it grows the header by the
 * status bar height, so its contents sit below the bar. The back button finishes the screen unless
 * a subclass overrides onBackClicked.
 */
package app.ui.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.FontCache;

import com.selbevan.mobile.pls_android.R;

public abstract class HeaderActivity extends BaseActivity {

    public TextView titleView;
    public TextView subtitleView;

    @Override
    public void inflateContentLayout() {
        ViewGroup baseContent = this.findViewById( R.id.base_content );
        LayoutInflater inflater = this.getLayoutInflater();
        inflater.inflate(R.layout.activity_base_header, baseContent);
        ViewGroup headerContent = this.findViewById(R.id.base_header_content);
        inflater.inflate(this.getLayoutResId(), headerContent);
    }

    public void onBackClicked() {
        this.finish();
    }

    /**
     * Requires the back image view to exist. It replaces the view's layout params outright, and
     * the -10 px margins let the icon spread past its container on every side.
     */
    public void setBackImage(int icon){
        ImageView imageView = findViewById(R.id.base_header_back_image_id);
        imageView.setImageDrawable(getDrawable(icon));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(-10,-10,-10,-10);
        imageView.setLayoutParams(params);
    }

    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments; it writes to the header text
     * view rather than the window title, and does nothing until onCreate has found that view.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();

        // Called inside this onCreate, so a subclass's getHeaderInfo runs before any code that
        // follows super.onCreate in the subclass and must not depend on it.
        HeaderInfo headerInfo = this.getHeaderInfo();
        final View header = findViewById(R.id.base_header_id);
        final View inner = findViewById(R.id.base_header_inner_id);
        final View separator = findViewById(R.id.base_header_sepparator_id);

        titleView = findViewById(R.id.activity_title_id);
        subtitleView = findViewById(R.id.activity_subtitle_id);
        View backButton = findViewById(R.id.activity_back_id);

        if(titleView != null) {
            titleView.setText(headerInfo.title);
            titleView.setTypeface(FontCache.instance.titleFont);
        }

        if(subtitleView != null) {
            subtitleView.setText(null);
            subtitleView.setTypeface(FontCache.instance.titleFont);
        }

        if(backButton != null) {
            // Forced visible and fully opaque, whatever the layout declares.
            backButton.setVisibility(View.VISIBLE);
            backButton.setAlpha(1);
            backButton.setOnClickListener(new HeaderBackListener(this));
        }

        final View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            final Rect visibleFrame = new Rect();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Assumes the header, inner and separator views exist. With a 63 px inset, a
                    // 56 px header becomes 119 px, and the separator and inner content each get a
                    // 63 px top margin. Removing the listener stops the height from growing again
                    // on later layouts.
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);

                    ViewGroup.LayoutParams headerParams = header.getLayoutParams();
                    headerParams.height = header.getHeight() + visibleFrame.top;
                    header.setLayoutParams(headerParams);

                    ViewGroup.MarginLayoutParams separatorParams = (ViewGroup.MarginLayoutParams)separator.getLayoutParams();
                    separatorParams.setMargins(0, visibleFrame.top, 0, 0);

                    ViewGroup.MarginLayoutParams innerParams = (ViewGroup.MarginLayoutParams)inner.getLayoutParams();
                    innerParams.setMargins(0, visibleFrame.top, 0, 0);

                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
	}

    /**
     * Supplies the header title; it is read once, during onCreate.
     */
    public abstract HeaderInfo getHeaderInfo();
}
