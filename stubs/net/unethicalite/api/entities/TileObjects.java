// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(int... ids) {
        return Entities.nearest(Static.getClient().objects, object -> Entities.isAny(object.getId(), ids));
    }

    public static TileObject getNearest(String... names) {
        return Entities.nearest(Static.getClient().objects, object -> Arrays.asList(names).contains(object.getName()));
    }
}
