/*
 * Calls the owner's completion listener with the task on the executor thread, holding the owner's
 * lock so the null check and the call cannot be split.
 */
package app.task.internal;

import com.google.android.gms.tasks.Task;

public final class ListenerRunnable implements Runnable {

    public final ListenerNotifier owner;
    public final Task task;

    public ListenerRunnable(ListenerNotifier owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }

}
