package bandos.tasks;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.client.plugins.fw.Task;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginHost;

import org.junit.jupiter.api.BeforeEach;

/**
 * The plugin started in the stand-in client, the player on the route's end tile in the boss room
 * with the range prayer up.
 */
abstract class SceneTest {
    /**
     * Tile (57, 57) of the region, inside the room.
     */
    static final WorldPoint END_TILE = tile(57, 57);

    final PluginHost host = new PluginHost();
    final Client client = host.client;
    // the boss is found by a hidden name, which is "" at run time
    final NPC boss = new NPC(2215, "", tile(52, 50));
    SquireBandos plugin;

    /** A tile of the boss's region, 11347, on plane 2. */
    static WorldPoint tile(int x, int y) {
        // 2816 and 5312 are the region's corner: (2816 >> 6) << 8 | 5312 >> 6 = 44 * 256 + 83 =
        // 11347.
        return new WorldPoint(2816 + x, 5312 + y, 2);
    }

    @BeforeEach
    void startPlugin() throws Exception {
        // A despawn at tick 10 gives a respawn tick of 160, 150 later.
        client.tickCount = 10;
        client.plane = 2;
        client.mapRegions = new int[]{11347};
        client.localPlayer = new Player("", END_TILE);
        // The coins are what PeachConsumer eats, since the peach's name matches any item.
        client.inventory.add(new Item(995, "Coins"));
        client.prayers.add(Prayer.EAGLE_EYE);
        plugin = host.start(SquireBandos.class);
    }

    <T> T get(Class<T> type) {
        return plugin.getInjector().getInstance(type);
    }

    /** Puts the boss in the scene and lets NpcTracker pick it up. */
    void trackBoss() {
        client.npcs.add(boss);
        get(NpcTracker.class).onGameTick(new GameTick());
    }

    /** What the task did to the game in one run. */
    List<String> run(Class<? extends Task> type) {
        return logged(() -> get(type).run());
    }

    /** What the plugin did to the game in one tick. */
    List<String> tick() {
        return logged(host::tick);
    }

    private List<String> logged(Runnable action) {
        int from = client.actions.size();
        action.run();
        // subList is a view of actions, so it is copied before later actions change it.
        return new ArrayList<>(client.actions.subList(from, client.actions.size()));
    }
}
