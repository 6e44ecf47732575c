/*
 * Casts High Level Alchemy on the first inventory item whose name is in LootPicker.alchItemNames,
 * but only when the alch config option is on, the player is in the area, no target is active and
 * no live minion is nearby. run returns true only when it has issued both the cast and the item
 * click, and false on every other path. The tracker and config are injected through the
 * constructor and only read here.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "High alching",
        priority = 5,
        blocking = true
)
public class HighAlchemyTask extends Task {

    private final NpcTracker taskState;

    private final SquireBandosConfig config;

    @Override
    public boolean run() {
        // Each boolean is mapped to 1 or 0 and tested with the helpers below, so this check just
        // means config.alch() is false.
        if (isZero(config.alch() ? 1 : 0)) {
            return false;
        }
        // All three tracker conditions must hold together: the player is in the area, the target
        // is not active and no live minion is nearby.
        if (isNonZero(taskState.isPlayerInArea() ? 1 : 0) && isZero(taskState.isTargetActive() ? 1 : 0) && !isNonZero(taskState.hasLiveMinionNearby() ? 1 : 0)) {
            Item itemToAlch = Inventory.getFirst(item -> LootPicker.alchItemNames.contains(item.getName()));
            if (isNull(itemToAlch)) {
                return false;
            }
            SpellBook.Standard highAlch = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
            // When the spell can't be cast, nothing is clicked and the method falls through to
            // return false.
            if (!isZero(highAlch.canCast() ? 1 : 0)) {
                Magic.cast(highAlch);
                // The spell is selected first and this click then uses the item's own slot as the
                // spell's widget target, so reversing the two calls would click the item with no
                // spell selected.
                itemToAlch.interact(
                        0,
                        MenuAction.WIDGET_TARGET_ON_WIDGET.getId(),
                        itemToAlch.getSlot(),
                        WidgetInfo.INVENTORY.getId()
                );
                return true;
            }
        }
        return false;
    }

    @Inject
    public HighAlchemyTask(final NpcTracker taskState,
                           final SquireBandosConfig config) {
        this.taskState = taskState;
        this.config = config;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
