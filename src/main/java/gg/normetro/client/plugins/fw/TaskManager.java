/*
 * Keeps tasks sorted by descending priority and, on each tick with no pending sleep, runs them in
 * that order until one acts and either sets a sleep or is blocking.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the tasks in descending priority once each game tick.
 */
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private int sleepTicks;
    private String currentTask;

    public void add(Task task) {
        tasks.add(task);
        // Sorting on every add keeps the order for any sequence of adds; List.sort is stable, so
        // equal priorities keep insertion order.
        tasks.sort(Comparator.comparingInt((Task t) -> t.getDesc().priority()).reversed());
    }

    public void clear() {
        tasks.clear();
        sleepTicks = 0;
        currentTask = null;
    }

    public String getCurrentTask() {
        return currentTask;
    }

    public void onTick() {
        // A sleep of 3 skips the next three ticks, and the tasks run again on the fourth.
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }

        for (Task task : tasks) {
            boolean acted;
            try {
                acted = task.run();
            } catch (RuntimeException | LinkageError e) {
                e.printStackTrace();
                acted = false;
            }

            // takeSleep runs even when the task did not act, clearing any sleep it set so that
            // sleep cannot carry into a later run.
            int slept = task.takeSleep();
            if (!acted) continue;

            currentTask = task.getDesc().name();
            sleepTicks = slept;
            if (sleepTicks > 0 || task.getDesc().blocking()) return;
        }
    }
}
