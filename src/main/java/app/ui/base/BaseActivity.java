/*
 * Base class for every screen. onCreate sets the shared frame layout, builds a pulsing three-image
 * loading indicator, inflates the subclass content, secures the window and registers for keyboard
 * visibility callbacks. Resume and pause keep SessionManager's listener pointed at the screen in
 * front and check session expiry on each transition and each user interaction. onResume also fades
 * in an offline banner and closes the listed screens when no refresh token exists. showLoading and
 * hideLoading toggle the indicator, and the same flag gates the back button.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.common.KeyboardVisibilityListener;
import app.common.KeyboardVisibilityObserver;
import app.session.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import io.reactivex.disposables.CompositeDisposable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_popup_message.TCPopupMessage;
import com.selbevan.mobile.pls_android.utilities.ActivityIndicator;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricsSettingsActivity;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;
import com.selbevan.mobile.pls_android.views.card_management.direct_deposit.DirectDepositFormActivity;
import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.main.transactions.TransactionsActivity;
import com.selbevan.mobile.pls_android.views.more.account_details.AccountDetailsActivity;
import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererDirectDepositActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererStatementActivity;

public abstract class BaseActivity extends AppCompatActivity implements ActivityMarker, KeyboardVisibilityListener {

	/**
	 * Created in onCreate; it carries the account API client, and response callbacks reach back to
	 * this screen through it.
	 */
	public ActivityPresenter presenter;

	/**
	 * Only built when the indicator view exists; showLoading and hideLoading use it and
	 * activityIndicator without a null check, so a layout lacking activity_indicator must not call
	 * them.
	 */
	public AnimatorSet loadingAnimator;
	public boolean loading;
	public ActivityIndicator activityIndicator;

    public TCPopupMessage errorMessageView;
    public boolean networkConnected;

    public int resumeCount = 0;

    public FirebaseAnalytics analytics;

	/**
	 * Rx subscriptions owned by this screen, all disposed in onDestroy; anything added after that
	 * point is disposed immediately by CompositeDisposable.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        presenter = new ActivityPresenter(this);

        activityIndicator = findViewById(R.id.activity_indicator);

        if (activityIndicator != null) {
            ImageView pImageView = activityIndicator.findViewById(R.id.indicator_p);
            ObjectAnimator pAlphaOn = ObjectAnimator.ofFloat(pImageView, "alpha", 1.f);
            ObjectAnimator pAlphaOff = ObjectAnimator.ofFloat(pImageView, "alpha", 0.2f);

            ImageView lImageView = activityIndicator.findViewById(R.id.indicator_l);
            ObjectAnimator lAlphaOn = ObjectAnimator.ofFloat(lImageView, "alpha", 1.f);
            ObjectAnimator lAlphaOff = ObjectAnimator.ofFloat(lImageView, "alpha", 0.2f);

            ImageView sImageView = activityIndicator.findViewById(R.id.indicator_s);
            ObjectAnimator sAlphaOn = ObjectAnimator.ofFloat(sImageView, "alpha", 1.f);
            ObjectAnimator sAlphaOff = ObjectAnimator.ofFloat(sImageView, "alpha", 0.2f);

            // The chain runs as four sequential steps: the first image fades in; the second
            // brightens as the first dims to 0.2; the third brightens as the second dims; then the
            // third dims. setDuration(200) applies to each child, so one cycle lasts about 4 × 200
            // = 800 ms.
            AnimatorSet sAlphaSet = new AnimatorSet();
            sAlphaSet.playTogether(sAlphaOn, lAlphaOff);
            AnimatorSet sAnimator = new AnimatorSet();
            sAnimator.playSequentially(sAlphaSet, sAlphaOff);

            AnimatorSet lAlphaSet = new AnimatorSet();
            lAlphaSet.playTogether(lAlphaOn, pAlphaOff);
            AnimatorSet lAnimator = new AnimatorSet();
            lAnimator.playSequentially(lAlphaSet, sAnimator);

            loadingAnimator = new AnimatorSet();
            loadingAnimator.playSequentially(pAlphaOn, lAnimator);

            loadingAnimator.setDuration(200);

            // Restarting from onAnimationEnd loops the pulse while loading is true. hideLoading
            // clears the flag before calling end(), so this listener sees false and the loop
            // stops.
            loadingAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (loading) {
                        loadingAnimator.start();
                    }
                }
            });
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // Runs after setContentView so that base_content can be found; header subclasses override
        // it to insert their own frame.
        inflateContentLayout();

        networkConnected = true;

        Window window = getWindow();
        // API 30 and above use setDecorFitsSystemWindows; older versions use the system UI
        // visibility flags for a stable full-screen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setDecorFitsSystemWindows(true);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // FLAG_SECURE blocks screenshots of every screen built on this class.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        errorMessageView = findViewById(R.id.network_error_message);
        if (errorMessageView != null) {
            errorMessageView.setAlpha(0f);
        }

        KeyboardVisibilityObserver.attach(this, this);
    }

	@Override
	public void onDestroy() {
		// Disposed before super.onDestroy, so no subscription outlives the screen.
		disposables.dispose();
		// The keyboard observer holds this screen and its views: dropped with it.
		KeyboardVisibilityObserver.listeners.remove(this);
		super.onDestroy();
	}

    @Override
    public void onPause() {
        super.onPause();
        // Expiry is checked while this screen is still the listener; after that, no screen is the
        // listener until the next onPostResume.
        SessionManager.checkSessionExpiry();
        SessionManager.instance.listener = null;

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Only the second post-resume, when the count is still 1, hides the indicator; the first
        // (0) and later ones (2, 3, ...) leave it as it is.
        if (resumeCount == 1) {
            hideLoading();
        }
        resumeCount++;
        // The listener is registered before the check, so an expiry found here is reported to the
        // screen now in front.
        SessionManager.instance.listener = this;
        SessionManager.checkSessionExpiry();
    }

    @Override
    public void onResume() {
        super.onResume();

        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        networkConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!networkConnected) {
            if (errorMessageView != null) {
                // Connectivity is sampled once per resume. The banner fades in over 2 s, then
                // ErrorFadeRunnable fades it out over 2 s after a 1 s delay, so it is gone about 5
                // s after resume.
                errorMessageView.animate().alpha(1f)
                        .setDuration(2000).withEndAction(new ErrorFadeRunnable(this));
            }
        }

        // Finishing here closes a listed screen as soon as it returns to the front without a
        // refresh token; unlisted screens stay open.
        if (SessionManager.instance.refreshToken == null &&
                ( // restrict the user access once the session token is gone
                        this instanceof AccountDetailsActivity ||
                        this instanceof AddCardActivity ||
                        this instanceof BiometricsSettingsActivity ||
                        this instanceof CardManagementChangePinActivity ||
                        this instanceof CardStatementActivity ||
                        this instanceof ChangePasswordActivity ||
                        this instanceof MainActivity ||
                        this instanceof PDFRendererStatementActivity ||
                        this instanceof TransactionsActivity ||
                        this instanceof DirectDepositFormActivity ||
                        this instanceof PDFRendererDirectDepositActivity)
        ) {
            finish();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        SessionManager.checkSessionExpiry();

    }

    public abstract int getLayoutResId();

    /**
     * Default placement puts the subclass layout straight into base_content; HeaderActivity and
     * AnimatedHeaderActivity override this to nest it inside a header frame.
     */
    public void inflateContentLayout() {
        ViewGroup baseContent = this.findViewById( R.id.base_content );

        LayoutInflater inflater = this.getLayoutInflater();
        inflater.inflate(getLayoutResId(), baseContent);
    }

    public void logEvent(String eventName) {
        Bundle params = new Bundle();
        analytics.logEvent(eventName, params);
    }

	/**
	 * The loading flag turns repeated calls into no-ops, so the animator starts once per show/hide
	 * pair.
	 */
	public void showLoading() {
		if(!loading) {
			loading = true;

			this.activityIndicator.setVisibility(View.VISIBLE);
			loadingAnimator.start();
		}
	}

	public void onRefreshStarted() {
		showLoading();
	}

	public void hideLoading() {
		if(this.loading) {
			loading = false;

			this.activityIndicator.setVisibility(View.INVISIBLE);
			// end() fires onAnimationEnd, whose restart is skipped because loading is already
			// false.
			loadingAnimator.end();
		}
	}

	public void showError(String message) {
		this.showAlertDialog(getString(R.string.general_error_title), message, getString(R.string.alert_dialog_ok_action_title));
	}

	public void showErrorWithTitle(String title, String message) {
		this.showAlertDialog( title, message, getString(R.string.alert_dialog_ok_action_title) );
	}

	/**
	 * No dialog is built while the screen is finishing, so nothing is attached to a window that is
	 * going away.
	 */
	public void showAlertDialog(String title, String message, String okActionTitle) {
        if( !isFinishing() ) {
            AlertDialog.Builder builder = new AlertDialog
                    .Builder(new ContextThemeWrapper(this, R.style.AlertDialog));

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton( okActionTitle, DismissDialogListener.INSTANCE )
            .create().show();
        }
	}


    /**
     * Kept in step by onKeyboardShown and onKeyboardHidden; dispatchTouchEvent only hides the
     * keyboard while this is true.
     */
    public boolean keyboardVisible = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // On a finger-down whose raw coordinates fall outside the global visible rect of a focused
        // TextInputEditText, the soft keyboard is hidden. The event still goes to super either
        // way, so the tapped view receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (v instanceof TextInputEditText) {
                if (keyboardVisible) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        keyboardVisible = true;
    }

    @Override
    public void onKeyboardHidden() {
        keyboardVisible = false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while loading. Otherwise it goes through the dispatcher, so registered
        // back callbacks run before the default finish.
        if (!loading) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
