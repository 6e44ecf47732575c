// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;

final class Entities {
    /** The entity that passes the filter nearest, in tiles, to the local player. */
    static <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter) {
        Locatable local = Players.getLocal();
        return all.stream().filter(filter)
                .min(Comparator.comparingInt(entity -> entity.getWorldLocation().distanceTo(local)))
                .orElse(null);
    }

    static boolean isAny(int id, int... ids) {
        return Arrays.stream(ids).anyMatch(each -> each == id);
    }
}
