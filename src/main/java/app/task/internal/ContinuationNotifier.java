package app.task.internal;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on a finished task, then mirrors the outcome of the task it returns into the
 * result source.
 */
public final class ContinuationNotifier<TResult, TContinuationResult>
        implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>,
        TaskListener<TResult> {
  public final Executor executor;
  public final Continuation<TResult, TContinuationResult> continuation;
  public final TaskCompletionSource<TContinuationResult> result;

  public ContinuationNotifier(
      Executor executor,
      Continuation<TResult, TContinuationResult> continuation,
      TaskCompletionSource<TContinuationResult> result) {
    this.executor = executor;
    this.continuation = continuation;
    this.result = result;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // Every outcome, canceled or failed included, goes to the continuation on the executor.
    executor.execute(new ContinuationRunnable(this, task));
  }

  @Override
  public final void onCanceled() {
    result.setCanceled();
  }

  @Override
  public final void onFailure(Exception e) {
    result.setException(e);
  }

  @Override
  public final void onSuccess(TContinuationResult tContinuationResult) {
    result.setResult(tContinuationResult);
  }
}
