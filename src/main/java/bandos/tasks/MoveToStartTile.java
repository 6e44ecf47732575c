package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTile extends Task {
    private final NpcTracker context;
    private final PatrolRoute route;

    @Inject
    public MoveToStartTile(NpcTracker context, PatrolRoute route) {
        this.context = context;
        this.route = route;
    }

    @Override
    public boolean run() {
        if (!context.isPlayerInArea()) return false;

        var bandos = context.getTarget();
        if (bandos != null && bandos.isDying()) return false;

        if (context.isTargetActive()) return false;
        if (context.hasLiveMinionNearby() && context.getRemainingTicks() > 12) return false;

        Player player = Players.getLocal();

        if (player.isMoving()) return false;

        WorldPoint destination = route.getEndPoint();

        if (player.getWorldLocation().equals(destination))
            return false;

        Movement.walkTo(destination);
        return true;
    }
}
