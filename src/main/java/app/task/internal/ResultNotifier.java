/*
 * Passes the result of a successful task to an OnSuccessListener by posting a ResultRunnable to
 * the executor. Failed and canceled tasks are dropped here, and a null listener posts nothing.
 */
package app.task.internal;

import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class ResultNotifier<TResult> implements OnCompleteListener<TResult> {
  public final Executor executor;
  public final Object    lock     = new Object();

  @GuardedBy("lock")
  public OnSuccessListener<? super TResult> listener;

  public ResultNotifier(
      Executor executor,
      OnSuccessListener<? super TResult> listener
  ) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // Only successful tasks pass, so the runnable's later getResult call has a result to return.
    if (task.isSuccessful()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }

      executor.execute(new ResultRunnable(this, task));
    }
  }
}
