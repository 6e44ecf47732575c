/*
 * Opens object 26503 once the player is in the map region but outside the tracked area, idle, and
 * NpcTracker's killcount has reached what KillcountTask requires.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

/**
 * Opens the boss room's door once the killcount is reached.
 */
@TaskDesc(name = "Entering boss room", priority = 4)
public class BandosFinalTask extends Task {
    private final NpcTracker tracker;
    private final KillcountTask killcount;

    @Inject
    public BandosFinalTask(NpcTracker tracker, KillcountTask killcount) {
        this.tracker = tracker;
        this.killcount = killcount;
    }

    @Override
    public boolean run() {
        // The door is only clicked from inside the region and outside the room; in the room or out
        // of the region the task does nothing.
        if (!tracker.isInMapRegion() || tracker.isPlayerInArea()) return false;
        if (Players.getLocal().getInteracting() != null) return false;
        if (tracker.getKillcount() < killcount.getRequiredKillcount()) return false;

        TileObjects.getNearest(26503).interact("Open");
        // Three ticks of sleep pause every task while the door opens.
        sleep(3);
        return true;
    }
}
