/*
 * Checks the walking tasks against the logged client actions: NextTileWalker stepping along the
 * route or back to it, MoveToStartTile returning to the end tile while the boss is down,
 * BandosSupportTask placing the cannon base and BandosFinalTask opening the door at the killcount.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;

import org.junit.jupiter.api.Test;

class MovementTasksTest extends SceneTest {
    @Test
    void nextTileWalkerWalksTheRoute() {
        // With no boss tracked the walker stays idle; once the boss is tracked, its first
        // destination from the end tile is (51, 54), and standing there sends it on to (55, 48).
        assertEquals(List.of(), run(NextTileWalker.class));
        trackBoss();
        assertEquals(List.of("setDestination " + tile(51, 54)), run(NextTileWalker.class));

        client.localPlayer.worldLocation = tile(51, 54);
        assertEquals(List.of("setDestination " + tile(55, 48)), run(NextTileWalker.class));

        // on the flagged point the cannon base is clicked instead
        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        // On (49, 39), with a cannon base present, the walker clicks object 7 instead of walking
        // and still reports the move as issued.
        client.localPlayer.worldLocation = tile(49, 39);
        assertEquals(List.of("interact object 7 option 0"), run(NextTileWalker.class));
        assertTrue(get(NextTileWalker.class).isMoveIssued());
    }

    @Test
    void nextTileWalkerRecoversAMissedEndTile() {
        // From (62, 18), outside the area, nothing happens; at (53, 53), off the route, the walker
        // heads back to END_TILE, and from there the route starts over at (51, 54).
        client.localPlayer.worldLocation = tile(62, 18);
        assertEquals(List.of(), run(NextTileWalker.class));
        trackBoss();
        client.localPlayer.worldLocation = tile(53, 53);

        assertEquals(List.of("setDestination " + END_TILE), run(NextTileWalker.class));

        client.localPlayer.worldLocation = END_TILE;
        assertEquals(List.of("setDestination " + tile(51, 54)), run(NextTileWalker.class));
    }

    @Test
    void nextTileWalkerOffTheRouteWalksToTheClosestPointOnceStill() {
        trackBoss();
        client.prayers.add(Prayer.PROTECT_FROM_MELEE);
        // (52, 47) is off the route, so the tick walks to the closest route point, (51, 48); while
        // the player moves, or once the boss is dead, nothing is issued.
        client.localPlayer.worldLocation = tile(52, 47);
        assertTrue(tick().contains("setDestination " + tile(51, 48)));

        client.localPlayer.moving = true;
        assertEquals(List.of(), run(NextTileWalker.class));

        boss.dead = true;
        assertEquals(List.of(), run(NextTileWalker.class));
    }

    @Test
    void nextTileWalkerHoldsAfterAnAttackWhileTheBossIsFar() {
        trackBoss();
        // The player's 426 animation counts as the attack; two ticks later, with the boss still at
        // (52, 50), the walker holds, and once the boss stands at (55, 55) it walks again.
        client.localPlayer.animation = 426;
        host.eventBus.post(new AnimationChanged(client.localPlayer));
        client.tickCount += 2;
        assertEquals(List.of(), run(NextTileWalker.class));

        boss.worldLocation = tile(55, 55);
        assertEquals(List.of("setDestination " + tile(51, 54)), run(NextTileWalker.class));
    }

    @Test
    void moveToStartTileWalksToTheEndTileWhileTheBossIsDown() {
        // With no boss tracked, the plugin tick walks to END_TILE from (53, 53).
        client.localPlayer.worldLocation = tile(53, 53);
        assertTrue(tick().contains("walkTo " + END_TILE));

        // not while a live minion is about and the boss is far from respawning
        client.npcs.add(new NPC(2218, "Grimspike", tile(55, 55)));
        trackBoss();
        // The despawn gives 150 ticks to respawn; after 140 of them only 10 remain and the walk
        // goes ahead despite the live minion, while with the boss tracked again the task stays
        // idle.
        host.eventBus.post(new NpcDespawned(boss));
        assertEquals(List.of(), run(MoveToStartTile.class));

        client.tickCount += 140;
        assertEquals(List.of("walkTo " + END_TILE), run(MoveToStartTile.class));

        trackBoss();
        assertEquals(List.of(), run(MoveToStartTile.class));
    }

    @Test
    void bandosSupportTaskSetsUpTheCannonBaseOnTheHomeTile() {
        // Away from home the tick walks to (59, 50); on that tile the run uses Set-up on item 6,
        // and with object 7 already there it stays idle.
        client.inventory.add(new Item(6, "Cannon base"));
        assertTrue(tick().contains("walkTo " + tile(59, 50)));

        client.localPlayer.worldLocation = tile(59, 50);
        assertEquals(List.of("interact item 6 Set-up"), run(BandosSupportTask.class));

        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        assertEquals(List.of(), run(BandosSupportTask.class));
    }

    @Test
    void bandosFinalTaskOpensTheDoorOnceTheKillcountIsReached() {
        client.objects.add(new TileObject(26503, "Big door", tile(56, 37)));
        client.localPlayer.worldLocation = tile(62, 18);
        // The killcount comes from varbit 3975 here: 39 does nothing and 40 opens the door, while
        // with varbit 12868 set even 15 opens it, so the requirement changes with that varbit.
        client.varbits.put(3975, 39);
        assertEquals(List.of(), run(BandosFinalTask.class));

        client.varbits.put(3975, 40);
        assertEquals(List.of("interact object 26503 Open"), tick());

        client.varbits.put(3975, 15);
        client.varbits.put(12868, 2);
        assertEquals(List.of("interact object 26503 Open"), run(BandosFinalTask.class));

        // On END_TILE, inside the area, the door task does nothing.
        client.localPlayer.worldLocation = END_TILE;
        assertEquals(List.of(), run(BandosFinalTask.class));
    }
}
