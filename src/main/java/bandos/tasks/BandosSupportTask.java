/*
 * While the player is in the tracked area, no target is active and no cannon is nearby, takes the
 * first inventory item with id 6, walks to PatrolRoute's home tile, and once standing on it uses
 * Set-up on that item.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Sets up the cannon base on the home tile while the boss is down.
 */
@TaskDesc(name = "Setting up cannon base", priority = 7, blocking = true)
public class BandosSupportTask extends Task {
    private final NpcTracker tracker;
    private final PatrolRoute route;

    @Inject
    public BandosSupportTask(NpcTracker tracker, PatrolRoute route) {
        this.tracker = tracker;
        this.route = route;
    }

    @Override
    public boolean run() {
        if (!tracker.isPlayerInArea() || tracker.isTargetActive() || tracker.isCannonNearby()) return false;

        Item base = Inventory.getFirst(6);
        if (base == null) return false;

        WorldPoint home = route.getHomeWorldPoint();
        // Equality needs the exact tile, plane included; anywhere else the task only walks and
        // returns true without a sleep, and because it is blocking, that still ends the manager's
        // pass.
        if (!Players.getLocal().getWorldLocation().equals(home)) {
            Movement.walkTo(home);
            return true;
        }

        base.interact("Set-up");
        sleep(3);
        return true;
    }
}
