/*
 * Drives the combat tasks one run or one plugin tick at a time and checks the client actions they
 * log: prayer flicking, teleporting out on low hitpoints, attacking the boss and killing minions.
 * Each test starts from SceneTest's scene, with the player on the end tile and EAGLE_EYE up.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class CombatTasksTest extends SceneTest {
    private final NPC steelwill = new NPC(2217, "Steelwill", tile(58, 56));

    @Test
    void flicksTheRangePrayerFromTheSettingsAndTheProtectionForThisTick() {
        // Changing the setting after start still makes the tick click RIGOUR, and with prayers
        // cleared both the range prayer and the protection are switched on.
        host.configManager.setConfiguration("squirebandos", "rangePrayer", "RIGOUR");
        client.prayers.clear();
        trackBoss();

        // no cannon base yet: melee protection
        assertEquals(List.of("widget PRAYER_RIGOUR", "widget PRAYER_PROTECT_FROM_MELEE"), tick());
        assertEquals(Set.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), client.prayers);

        // Tile (62, 18) is outside the tracked area, where the flick task does nothing.
        client.localPlayer.worldLocation = tile(62, 18);
        assertEquals(List.of(), run(FlickPrayersTask.class));
    }

    @Test
    void protectionFollowsTheScheduledAttackOnceTheCannonBaseStands() {
        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        trackBoss();
        // The magic projectile 1203 is scheduled ahead; four ticks later it is the protection this
        // run picks, alongside the default EAGLE_EYE.
        host.eventBus.post(new ProjectileSpawned(new Projectile(1203)));
        client.tickCount += 4;
        FlickPrayersTask task = get(FlickPrayersTask.class);
        client.prayers.clear();

        task.run();
        assertEquals(Set.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MAGIC), client.prayers);

        // melee protection for 20 ticks after the cannon base is first seen
        client.tickCount += 20;
        task.run();
        assertTrue(client.prayers.contains(Prayer.PROTECT_FROM_MELEE));

        // Once that window has passed and nothing is scheduled, the run settles on
        // PROTECT_FROM_MISSILES with the range prayer.
        client.prayers.clear();
        client.tickCount++;
        task.run();
        assertEquals(Set.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MISSILES), client.prayers);
    }

    @Test
    void lowHitpointsTeleportWithTheTabletElseTheHouseSpell() {
        trackBoss();
        // 59 hitpoints is low enough to teleport while the boss is up; the tablet is used first,
        // and the house spell is cast only once the tablet is gone.
        client.hitpoints = 59;
        Item tablet = new Item(8013, "Teleport to house");
        client.inventory.add(tablet);

        assertEquals(List.of("interact item 8013 null"), tick());

        client.inventory.remove(tablet);
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
    }

    @Test
    void hitpointsLimitIsLowerWhileTheBossIsDown() {
        // 23 hitpoints does nothing with no boss tracked but casts the spell with the boss
        // tracked, so the limit depends on whether the boss is up.
        client.hitpoints = 23;
        assertEquals(List.of(), run(TeleportOutTask.class));

        trackBoss();
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), run(TeleportOutTask.class));
    }

    @Test
    void pickupCannonSettingPicksUpTheBaseInsteadOfTeleporting() {
        // With pickupCannon on and a base standing, the low-hitpoints run picks up object 7 rather
        // than teleporting.
        host.configManager.setConfiguration("squirebandos", "pickupCannon", true);
        client.objects.add(new TileObject(7, "Cannon base", tile(59, 50)));
        client.hitpoints = 20;

        assertEquals(List.of("interact object 7 null"), run(TeleportOutTask.class));

        // base already picked up: teleport out instead
        client.objects.clear();
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), run(TeleportOutTask.class));
    }

    @Test
    void outOfTheRegionTheTeleportStopsThePlugin() {
        client.hitpoints = 20;
        // Region 11603 is outside the boss's region: the low-hitpoints tick logs nothing and the
        // overlays are gone, so the plugin has stopped; back in the region with full hitpoints,
        // ticks still log nothing.
        client.mapRegions = new int[]{11603};

        assertEquals(List.of(), tick());
        assertTrue(host.overlayManager.getOverlays().isEmpty());

        client.mapRegions = new int[]{11347};
        client.hitpoints = 99;
        assertEquals(List.of(), tick());
    }

    @Test
    void attacksTheBossFromARoutePoint() {
        trackBoss();
        client.prayers.add(Prayer.PROTECT_FROM_MELEE);

        // The slice skips the tick's first four actions, leaving toggling run and the attack on
        // the boss.
        assertEquals(List.of("toggleRun", "interact npc 2215 null"), tick().subList(4, 6));

        // From (53, 53), off the route, the attack task stays idle, and on the end tile with the
        // boss dead it stays idle too.
        client.localPlayer.worldLocation = tile(53, 53);
        assertEquals(List.of(), run(AttackBandosTask.class));

        client.localPlayer.worldLocation = END_TILE;
        boss.dead = true;
        assertEquals(List.of(), run(AttackBandosTask.class));
    }

    @Test
    void killsTheLiveMinionsSteelwillFirst() {
        // Steelwill is attacked first though Strongstack was added first; once Steelwill is dead
        // Strongstack is next, and with the boss tracked no minion is attacked.
        client.npcs.add(new NPC(2216, "Strongstack", tile(56, 56)));
        client.npcs.add(steelwill);

        assertTrue(tick().contains("interact npc 2217 "));

        steelwill.dead = true;
        assertEquals(List.of("interact npc 2216 "), run(KillMinionsTask.class));

        trackBoss();
        assertEquals(List.of(), run(KillMinionsTask.class));
    }

    @Test
    void blowpipeSettingTurnsOnTheSpecialAttack() {
        client.npcs.add(steelwill);
        client.hitpoints = 88;
        assertEquals(List.of("interact npc 2217 "), run(KillMinionsTask.class));

        // With useBlowpipe on, the same run first toggles the special attack and then attacks.
        host.configManager.setConfiguration("squirebandos", "useBlowpipe", true);

        assertEquals(List.of("toggleSpec", "interact npc 2217 "), run(KillMinionsTask.class));
    }
}
