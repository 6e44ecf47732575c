// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.unethicalite.api.magic.SpellBook;

/**
 * A small in-memory game state: a test or the example lays out the scene in its fields.
 */
public class Client {
    public int tickCount;
    public int plane;
    public int[] mapRegions = new int[0];
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public Player localPlayer;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> tileItems = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public int hitpoints = 99, maxHitpoints = 99, specEnergy = 100, runEnergy = 100;
    public boolean specEnabled, runEnabled, staminaBoosted;
    public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
    public final Set<SpellBook.Standard> castable = EnumSet.noneOf(SpellBook.Standard.class);
    /** What the plugin did to the game, in order. */
    public final List<String> actions = new ArrayList<>();

    public int getTickCount() {
        return tickCount;
    }

    public int[] getMapRegions() {
        return mapRegions;
    }

    public int getPlane() {
        return plane;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void act(String action) {
        actions.add(action);
    }
}
