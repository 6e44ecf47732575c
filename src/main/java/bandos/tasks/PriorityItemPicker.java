/*
 * Chooses an inventory item from a name-to-rank map: getBestItem keeps items whose names are keys
 * of priorities and returns the one with the lowest rank.
 */
package bandos.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class PriorityItemPicker {
    public final HashMap<String, Integer> priorities = new ItemPriorities(this);

    public Item getBestItem() {
        // Items pass only while health is missing, so at full health the result is null; with
        // ranks A=1 and B=3 and both held, A wins.
        return Inventory.getAll(item ->
                !isFalse(priorities.containsKey(item.getName())) &&
                        isPositive(Combat.getMissingHealth())
        ).stream()
                .min(Comparator.comparingInt(item -> priorities.get(item.getName())))
                .orElse(null);
    }

    private static boolean isFalse(boolean value) {
        return !value;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

}
