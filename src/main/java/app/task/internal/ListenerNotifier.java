/*
 * Forwards every completed task, whatever its outcome, to an OnCompleteListener by posting a
 * ListenerRunnable to the executor; the listener is checked under lock before posting and again
 * when the runnable runs.
 */
package app.task.internal;

import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ListenerNotifier<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object lock = new Object();

  @GuardedBy("lock")
  public OnCompleteListener<TResult> listener;

  public ListenerNotifier(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new ListenerRunnable(this, task));
  }
}
