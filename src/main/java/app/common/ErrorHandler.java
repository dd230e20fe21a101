/*
 * Gives RxJava a shared error consumer that discards every Throwable it receives.
 */
package app.common;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler instance = new ErrorHandler();

    // Swallows the error
    @Override
    public final void accept(Throwable throwable) {
    }
}
