// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

/**
 * A tile given by its place in a 64 by 64 map region.
 */
@Value
public class RegionPoint {
    int x, y, plane, regionId;

    public static RegionPoint fromWorld(WorldPoint point) {
        return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(),
                (point.getX() >> 6) << 8 | (point.getY() >> 6));
    }

    public WorldPoint toWorld() {
        return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 255) << 6) + y, plane);
    }
}
