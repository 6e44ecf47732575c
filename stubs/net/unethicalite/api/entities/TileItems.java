// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static List<TileItem> getAll(Predicate<TileItem> filter) {
        return Static.getClient().tileItems.stream().filter(filter).collect(Collectors.toList());
    }

    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Entities.nearest(Static.getClient().tileItems, filter);
    }
}
