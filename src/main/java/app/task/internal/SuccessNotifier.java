/*
 * Runs an OnCanceledListener on the executor when a task is canceled; any other outcome does
 * nothing. The posted lambda takes the same lock and checks the listener again, so a listener set
 * to null after the first check is not called.
 */
package app.task.internal;

import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SuccessNotifier<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object lock = new Object();

  @GuardedBy("lock")
  public OnCanceledListener listener;

  public SuccessNotifier(Executor executor, OnCanceledListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    if (task.isCanceled()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }

      executor.execute(() -> { synchronized (lock) { if (listener != null) listener.onCanceled(); } });
    }
  }
}
