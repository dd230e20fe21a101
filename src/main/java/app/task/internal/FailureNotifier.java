/*
 * Forwards a failed, non-canceled task to an OnFailureListener on the given executor, through a
 * FailureRunnable that reads the listener under the same lock.
 */
package app.task.internal;

import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class FailureNotifier<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object lock = new Object();

  @GuardedBy("lock")
  public OnFailureListener listener;

  public FailureNotifier(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    if (!task.isSuccessful() && !task.isCanceled()) {
      synchronized (lock) {
        // A null listener posts nothing, so the executor is not used at all.
        if (listener == null) {
          return;
        }
      }

      executor.execute(new FailureRunnable(this, task));
    }
  }
}
