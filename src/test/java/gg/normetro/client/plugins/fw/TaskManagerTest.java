/*
 * Steps TaskManager one tick at a time with probe tasks that log their @TaskDesc names to a shared
 * list, then checks the run order and the reported current task. Each probe's flags choose whether
 * it acts, sleeps or throws.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest {
    private final List<String> ran = new ArrayList<>();
    private final TaskManager manager = new TaskManager();

    abstract class Probe extends Task {
        boolean acts;
        int sleepFor;
        boolean fails;

        @Override
        public boolean run() {
            ran.add(getDesc().name());
            if (fails) throw new IllegalStateException("broken task");
            if (sleepFor > 0) sleep(sleepFor);
            return acts;
        }
    }

    @TaskDesc(name = "low")
    class Low extends Probe {
    }

    @TaskDesc(name = "high", priority = 5)
    class High extends Probe {
    }

    @TaskDesc(name = "blocking", priority = 3, blocking = true)
    class Blocking extends Probe {
    }

    @Test
    void runsInPriorityOrderAndNamesTheTaskThatActed() {
        Low low = new Low();
        low.acts = true;
        manager.add(low);
        manager.add(new High());

        // High (priority 5) runs before low; high doesn't act, so the pass reaches low, which acts
        // and becomes current.
        manager.onTick();

        assertEquals(List.of("high", "low"), ran);
        assertEquals("low", manager.getCurrentTask());
    }

    @Test
    void blockingTaskThatActsEndsThePass() {
        Blocking blocking = new Blocking();
        manager.add(new Low());
        manager.add(blocking);

        // Blocking (priority 3) precedes low; since it doesn't act, the pass goes on, and with no
        // task acting the current task is null.
        manager.onTick();
        assertEquals(List.of("blocking", "low"), ran);
        assertNull(manager.getCurrentTask());

        ran.clear();
        blocking.acts = true;
        manager.onTick();
        assertEquals(List.of("blocking"), ran);
        assertEquals("blocking", manager.getCurrentTask());
    }

    @Test
    void sleepSkipsThatManyTicks() {
        High high = new High();
        high.acts = true;
        high.sleepFor = 2;
        Low low = new Low();
        low.sleepFor = 3;
        manager.add(high);
        manager.add(low);

        // Tick 1: high acts and sleeps 2, so low is skipped and ticks 2 and 3 run nothing.
        manager.onTick();
        high.sleepFor = 0;
        manager.onTick();
        manager.onTick();
        assertEquals(List.of("high"), ran);

        // a task that sleeps without acting puts nothing to sleep
        manager.onTick();
        manager.onTick();
        // Ticks 4 and 5 each run high then low, since high acted without sleeping.
        assertEquals(List.of("high", "high", "low", "high", "low"), ran);
    }

    @Test
    void taskThatThrowsIsPassedOver() {
        High high = new High();
        high.fails = true;
        Low low = new Low();
        low.acts = true;
        manager.add(high);
        manager.add(low);

        // The manager catches high's exception and the pass moves on to low.
        manager.onTick();

        assertEquals(List.of("high", "low"), ran);
        assertEquals("low", manager.getCurrentTask());
    }
}
