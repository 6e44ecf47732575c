/*
 * Checks NpcTracker, BossTimer and PrayerTracker against posted events and tick counts: picking up
 * the boss, counting despawns and the ticks to respawn, telling the area from the region, and
 * scheduling protection prayers five ticks ahead of attacks.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class TrackerTest extends SceneTest {
    @Test
    void npcTrackerPicksUpTheBossOnATick() {
        client.npcs.add(new NPC(2217, "Steelwill", tile(56, 56)));
        client.npcs.add(boss);
        NpcTracker tracker = get(NpcTracker.class);

        host.tick();

        assertSame(boss, tracker.getTarget().getNpc());
        assertTrue(tracker.isTargetActive());
        // Animation 7020 makes the boss inactive yet still busy.
        boss.animation = 7020;
        assertFalse(tracker.isTargetActive());
        assertTrue(tracker.isBusy());
    }

    @Test
    void npcTrackerCountsDespawnsInTheRoomAndGivesTheTicksToRespawn() {
        NpcTracker tracker = get(NpcTracker.class);
        assertEquals(-1, tracker.getRemainingTicks());
        trackBoss();

        // Only the boss's despawn in the room is counted, not the minion's; ten ticks after it,
        // 140 of the 150 respawn ticks remain.
        host.eventBus.post(new NpcDespawned(new NPC(2217, "Steelwill", tile(56, 56))));
        host.eventBus.post(new NpcDespawned(boss));
        client.tickCount += 10;

        assertEquals(1, tracker.getDespawnCount());
        assertNull(tracker.getTarget());
        assertEquals(140, tracker.getRemainingTicks());

        // A boss despawn posted from (62, 18), outside the area, is not counted but resets the
        // countdown to the full 150.
        client.localPlayer.worldLocation = tile(62, 18);
        host.eventBus.post(new NpcDespawned(boss));
        assertEquals(1, tracker.getDespawnCount());
        assertEquals(150, tracker.getRemainingTicks());
    }

    @Test
    void npcTrackerTellsTheRoomFromTheRegion() {
        NpcTracker tracker = get(NpcTracker.class);
        assertTrue(tracker.isPlayerInArea());

        // (62, 18) is in region 11347 yet outside the area, while region 11603 counts as neither.
        client.localPlayer.worldLocation = tile(62, 18);
        assertTrue(tracker.isInMapRegion());
        assertFalse(tracker.isPlayerInArea());

        client.localPlayer.worldLocation = END_TILE;
        client.mapRegions = new int[]{11603};
        assertFalse(tracker.isInMapRegion());
        assertFalse(tracker.isPlayerInArea());
    }

    @Test
    void bossTimerKeepsTheRespawnTickAndNeverTakesTheTick() {
        BossTimer timer = get(BossTimer.class);
        assertFalse(timer.run());
        assertEquals(-1, timer.getRespawnTick());

        trackBoss();
        // The despawn at tick 10 gives 150 ticks; at tick 30 there are 130 left, so the timer
        // reports 30 + 130 = 160.
        host.eventBus.post(new NpcDespawned(boss));
        client.tickCount = 30;

        assertFalse(timer.run());
        assertEquals(160, timer.getRespawnTick());
    }

    @Test
    void attacksScheduleTheirPrayerFiveTicksAhead() {
        PrayerTracker tracker = get(PrayerTracker.class);
        NPC strongstack = new NPC(2216, "Strongstack", tile(55, 55));
        strongstack.animation = 6154;

        // Strongstack's 6154 animation fills only the slot five ticks ahead; four ticks ahead
        // gives PROTECT_ITEM, or PROTECT_FROM_MISSILES when the second argument is true.
        host.eventBus.post(new AnimationChanged(strongstack));
        assertEquals(Prayer.PROTECT_FROM_MELEE, tracker.prayerAt(5, false));
        assertEquals(Prayer.PROTECT_ITEM, tracker.prayerAt(4, false));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.prayerAt(4, true));

        client.tickCount++;
        // One tick on, projectile 1203 fills the slot five ticks from the new tick with magic
        // protection.
        host.eventBus.post(new ProjectileSpawned(new Projectile(1203)));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.prayerAt(5, false));
    }

    @Test
    void otherAnimationsPlayersAndProjectilesScheduleNothing() {
        PrayerTracker tracker = get(PrayerTracker.class);
        // An unlisted boss animation, a player showing a listed animation and an unlisted
        // projectile all leave the slot at PROTECT_ITEM.
        boss.animation = 7020;
        client.localPlayer.animation = 7018;

        host.eventBus.post(new AnimationChanged(boss));
        host.eventBus.post(new AnimationChanged(client.localPlayer));
        host.eventBus.post(new ProjectileSpawned(new Projectile(1999)));

        assertEquals(Prayer.PROTECT_ITEM, tracker.prayerAt(5, false));
    }

    @Test
    void scheduledMissilesPrayerIsNotOverwritten() {
        PrayerTracker tracker = get(PrayerTracker.class);
        boss.animation = 7018;

        // Projectile 1206 schedules missiles protection first and the boss's melee animation on
        // the same tick does not replace it; on the next tick, with the order reversed, missiles
        // still stays.
        host.eventBus.post(new ProjectileSpawned(new Projectile(1206)));
        host.eventBus.post(new AnimationChanged(boss));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.prayerAt(5, false));

        client.tickCount++;
        host.eventBus.post(new AnimationChanged(boss));
        host.eventBus.post(new ProjectileSpawned(new Projectile(1200)));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.prayerAt(5, false));
    }
}
