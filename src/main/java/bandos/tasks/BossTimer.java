package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.client.Static;

/**
 * Keeps the game tick at which the boss respawns; never takes the tick.
 */
@Singleton
@TaskDesc(name = "Timing respawn", priority = 200)
public class BossTimer extends Task {
    private final NpcTracker tracker;
    /**
     * An absolute tick, so it stays right while the manager skips ticks during another task's
     * sleep.
     */
    private int respawnTick = -1;

    @Inject
    public BossTimer(NpcTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        int remaining = tracker.getRemainingTicks();
        // For example, tick 500 with 30 ticks remaining gives 530; -1 remaining stays -1.
        respawnTick = remaining == -1 ? -1 : Static.getClient().getTickCount() + remaining;
        // Never acting leaves this task out of getCurrentTask and keeps it from ending the pass.
        return false;
    }

    /**
     * The game tick at which the boss respawns, -1 while no despawn is known
     */
    public int getRespawnTick() {
        return respawnTick;
    }
}
