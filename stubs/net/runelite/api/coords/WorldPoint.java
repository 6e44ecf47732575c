// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable {
    int x, y, plane;

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    /** Tiles between the two points, the larger of the two axes; unreachable across planes. */
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        if (point.plane != plane) return Integer.MAX_VALUE;
        return Math.max(Math.abs(point.x - x), Math.abs(point.y - y));
    }

    public float distanceTo2DHypotenuse(WorldPoint other) {
        return (float) Math.hypot(other.x - x, other.y - y);
    }

    public float distanceToHypotenuse(WorldPoint other) {
        return other.plane == plane ? distanceTo2DHypotenuse(other) : Float.MAX_VALUE;
    }

    /** The copies of the point in the loaded instance; outside instances, the point itself. */
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point) {
        // Always just the point here; RuneLite returns instance copies inside instances.
        return List.of(point);
    }
}
