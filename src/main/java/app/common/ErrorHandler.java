package app.common;

import com.selbevan.mobile.pls_android.PLSApplication;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler instance = new ErrorHandler();

    // Swallows the error; only the application flags are read
    @Override
    public final void accept(Throwable o) {
        // A non-Throwable argument throws ClassCastException.
        Throwable throwable = (Throwable) o;
        int flags = PLSApplication.DEFAULT_FLAGS;
    }
}
