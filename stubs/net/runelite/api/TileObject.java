// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public TileObject(int id, String name, WorldPoint worldLocation) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public void interact(String action) {
        Static.getClient().act("interact " + this + " " + action);
    }

    /**
     * Only logs text, with the option index written into the string.
     */
    public void interact(int index) {
        Static.getClient().act("interact " + this + " option " + index);
    }

    @Override
    public String toString() {
        return "object " + id;
    }
}
