/*
 * Checks the plugin's life cycle through the host: starting adds the info box and puts the
 * trackers on the event bus; stop or forceStop removes the overlay, takes the trackers off the bus
 * and ends the passes; and registered tasks receive posted events.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.bandos.overlay.BandosInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

class PluginTest extends SceneTest {
    @Test
    void startRegistersTheTrackersAndInfoBoxAndStopRemovesThem() throws Exception {
        assertInstanceOf(BandosInfoBox.class, host.overlayManager.getOverlays().get(0));
        PrayerTracker prayers = get(PrayerTracker.class);
        // Animation 7018 on the boss schedules melee protection five ticks ahead.
        boss.animation = 7018;
        host.eventBus.post(new AnimationChanged(boss));
        assertEquals(Prayer.PROTECT_FROM_MELEE, prayers.prayerAt(5, false));
        trackBoss();

        // After stop a despawn is not counted and a new animation schedules nothing, so one tick
        // later prayerAt gives PROTECT_ITEM, its value with nothing scheduled.
        host.stop(plugin);

        assertTrue(host.overlayManager.getOverlays().isEmpty());
        host.eventBus.post(new NpcDespawned(boss));
        assertEquals(0, get(NpcTracker.class).getDespawnCount());
        client.tickCount++;
        host.eventBus.post(new AnimationChanged(boss));
        assertEquals(Prayer.PROTECT_ITEM, prayers.prayerAt(5, false));
        assertEquals(List.of(), tick());
    }

    @Test
    void forceStopEndsThePasses() {
        // A first tick logs two EAGLE_EYE widget clicks, and after forceStop a tick logs nothing.
        assertEquals(List.of("widget PRAYER_EAGLE_EYE", "widget PRAYER_EAGLE_EYE"), tick());

        plugin.forceStop();

        assertEquals(List.of(), tick());
        assertTrue(host.overlayManager.getOverlays().isEmpty());
    }

    @Test
    void registeredTasksGetTheirEvents() {
        assertEquals(List.of("widget PRAYER_EAGLE_EYE", "widget PRAYER_EAGLE_EYE"), tick());

        // TeleportOutTask teleports on a game message
        host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Oh dear, you are dead!"));

        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
    }

    @Test
    void infoBoxDrawsTheStateOfTheMoment() {
        // The boss is despawned and removed, so after one tick the countdown shows 150 - 1 = 149
        // and the current task reads Flicking prayers.
        trackBoss();
        host.eventBus.post(new NpcDespawned(boss));
        client.npcs.remove(boss);
        tick();
        OverlayPanel infoBox = host.overlayManager.getOverlays().get(0);

        infoBox.render(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics());

        // the labels are hidden strings, so only the values show
        assertEquals(List.of("", " false", " true", " 1", " 149", " false", " Flicking prayers"),
                infoBox.getPanelComponent().getLines());

        // With paint disabled, render returns null and draws nothing.
        plugin.setPaintDisabled(true);
        assertNull(infoBox.render(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics()));
    }
}
