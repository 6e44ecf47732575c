// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here: the start.
package net.runelite.client.plugins;

import gg.normetro.bandos.SquireBandos;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;

/**
 * Loads the plugin into the stand-in, lays out a scene in the boss room, and runs it for a few dozen ticks.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        PluginHost host = new PluginHost();
        Client client = host.client;
        client.plane = 2;
        client.mapRegions = new int[]{11347};
        client.localPlayer = new Player("Squire", new WorldPoint(2873, 5369, 2));
        // the boss's name is one of the code's hidden strings, which comes out as "" at run time
        NPC boss = new NPC(2215, "", new WorldPoint(2868, 5362, 2));
        client.npcs.add(boss);
        client.npcs.add(new NPC(2216, "Strongstack", new WorldPoint(2870, 5365, 2)));
        client.inventory.add(new Item(8013, "Teleport to house"));
        client.inventory.add(new Item(6, "Cannon base"));
        client.inventory.add(new Item(391, "Manta ray"));
        client.hitpoints = 80;

        SquireBandos plugin = host.start(SquireBandos.class);
        for (int tick = 1; tick <= 30; tick++) {
            int logged = client.actions.size();
            if (tick == 15) {
                // the boss dies and leaves the scene; the plugin times its respawn
                client.npcs.remove(boss);
                host.eventBus.post(new NpcDespawned(boss));
            }
            host.tick();
            System.out.println("tick " + tick + " [" + plugin.getManager().getCurrentTask() + "] "
                    + client.actions.subList(logged, client.actions.size()));
        }

        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        host.overlayManager.getOverlays().get(0).render(graphics);
        graphics.dispose();
        File file = new File("target/info-box.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("info box drawn to " + file);
        host.stop(plugin);
    }
}
