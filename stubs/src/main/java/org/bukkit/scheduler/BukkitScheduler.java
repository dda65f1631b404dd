// Stand-in for the Paper API, not the real one: a tick counter; tick(n) advances n ticks and runs what
// falls due, in order. A delay under one tick waits one tick, as on a server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    public void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.getTaskId() == taskId).forEach(BukkitTask::cancel);
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Stand-in only: advances the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            List<BukkitTask> due = tasks.stream().filter(task -> task.nextRun <= currentTick)
                    .sorted(Comparator.comparingInt(BukkitTask::getTaskId)).toList();
            for (BukkitTask task : due) {
                if (task.cancelled) continue;
                task.task.run();
                if (task.period > 0) task.nextRun += task.period;
                else task.cancel();
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }
}
