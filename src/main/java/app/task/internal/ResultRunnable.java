/*
 * Reads the successful task's result and passes it to the owner's success listener under the
 * owner's lock, skipping the call if the listener is null by then.
 */
package app.task.internal;

import com.google.android.gms.tasks.Task;

public final class ResultRunnable implements Runnable {

    public final ResultNotifier owner;
    public final Task task;

    public ResultRunnable(ResultNotifier owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task.getResult());
            }
        }
    }

}
