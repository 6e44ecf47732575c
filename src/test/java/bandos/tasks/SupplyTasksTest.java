/*
 * Checks the eating tasks: EatFoodTask eats at 65 hitpoints but not 66, only once the cannon base
 * stands, at most every four ticks and not while the boss is up; PeachConsumer eats once eight
 * hitpoints are missing.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class SupplyTasksTest extends SceneTest {
    @Test
    void eatsFoodOnLowHitpointsOnceTheCannonBaseStands() {
        // the food's name is a hidden string, "" at run time
        client.inventory.add(new Item(391, ""));
        // Without a cannon base, 65 hitpoints still does nothing.
        client.hitpoints = 65;
        assertEquals(List.of(), run(EatFoodTask.class));

        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        client.hitpoints = 66;
        assertEquals(List.of(), run(EatFoodTask.class));

        client.hitpoints = 65;
        assertTrue(tick().contains("interact item 391 null"));

        // not again within 4 ticks
        client.tickCount += 3;
        assertEquals(List.of(), run(EatFoodTask.class));
        client.tickCount++;
        assertEquals(List.of("interact item 391 null"), run(EatFoodTask.class));
    }

    @Test
    void eatFoodWaitsOnTheRouteWhileTheBossIsUp() {
        client.inventory.add(new Item(391, ""));
        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        // Even at 40 hitpoints with the base standing, a tracked boss keeps the task from eating.
        client.hitpoints = 40;
        trackBoss();

        assertEquals(List.of(), run(EatFoodTask.class));
    }

    @Test
    void peachConsumerEatsWhenEightHealthIsMissing() {
        // 92 leaves 7 missing from 99 and does nothing, while 91 leaves 8 and eats; a run straight
        // after eats nothing, and four ticks later with the boss dead it still eats nothing.
        client.hitpoints = 92;
        assertEquals(List.of(), run(PeachConsumer.class));

        client.hitpoints = 91;
        // the peach's name is a hidden string, "", which every name contains
        assertTrue(tick().contains("interact item 995 null"));
        assertEquals(List.of(), run(PeachConsumer.class));

        client.tickCount += 4;
        trackBoss();
        boss.dead = true;
        assertEquals(List.of(), run(PeachConsumer.class));
    }
}
