package app.common;

import com.selbevan.mobile.pls_android.PLSApplication;

import d.b.j.b_2;

public final class ErrorHandler implements b_2 {

    public static final ErrorHandler instance = new ErrorHandler();

    // Swallows the error; only the application flags are read
    @Override
    public final void a(Object o) {
        // A non-Throwable argument throws ClassCastException.
        Throwable throwable = (Throwable) o;
        int flags = PLSApplication.DEFAULT_FLAGS;
    }
}
