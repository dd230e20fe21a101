package app.task.internal;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Runs the continuation and settles the result source from its outcome or from the task it
 * returns.
 */
public final class ContinuationRunnable implements Runnable {

    public final ContinuationNotifier owner;
    public final Task task;

    public ContinuationRunnable(ContinuationNotifier owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = this.owner.continuation.then(task.getResult());
        } catch (RuntimeExecutionException e) {
            // The cause is passed on when it is an Exception, so callers see the failure itself
            // and not its wrapper.
            if (e.getCause() instanceof Exception) {
                owner.result.setException((Exception) e.getCause());
            } else {
                owner.result.setException(e);
            }
            return;
        } catch (CancellationException e) {
            owner.result.setCanceled();
            return;
        } catch (Exception e) {
            this.owner.result.setException(e);
            return;
        }

        // A continuation returning null fails the result, so it never stays pending.
        if (then == null) {
            owner.result.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        // The direct executor copies the returned task's outcome into the result on whatever
        // thread settles that task.
        Executor executor = TaskExecutors.DIRECT_EXECUTOR;
        then.addOnSuccessListener(executor, this.owner);
        then.addOnFailureListener(executor, this.owner);
        then.addOnCanceledListener(executor, this.owner);
    }

}
