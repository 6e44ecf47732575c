package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    /**
     * Runs once a game tick while no task sleeps; true when the task acted
     */
    public abstract boolean run();

    /**
     * When this run acts, no task runs for the given number of game ticks
     */
    protected void sleep(int ticks) {
        // A later call within the same run replaces an earlier one.
        sleepTicks = ticks;
    }

    /**
     * Reading clears the value, so a sleep asked for in a run that did not act is dropped.
     */
    int takeSleep() {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }

    TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }
}
