// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileItem implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    public int quantity = 1;
    public boolean stackable;

    public TileItem(int id, String name, WorldPoint worldLocation) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    /**
     * Only records the action text in the client's log; nothing acts in a game.
     */
    public void interact(String action) {
        Static.getClient().act("interact tile item " + id + " " + action);
    }
}
