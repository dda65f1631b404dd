// Stand-in for the Paper API, not the real one: a scheduled task with its id.
package org.bukkit.scheduler;

public class BukkitTask {

    private final int taskId;
    final Runnable task;
    long nextRun;
    final long period;
    boolean cancelled;

    BukkitTask(int taskId, Runnable task, long nextRun, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
