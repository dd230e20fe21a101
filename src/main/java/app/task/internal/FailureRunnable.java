/*
 * Runs on the notifier's executor and passes the task's exception to the owner's failure listener,
 * checking it again under the owner's lock in case it was set to null after posting.
 */
package app.task.internal;

import com.google.android.gms.tasks.Task;

public final class FailureRunnable implements Runnable {

    public final FailureNotifier owner;
    public final Task task;

    public FailureRunnable(FailureNotifier owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(task.getException());
            }
        }
    }

}
