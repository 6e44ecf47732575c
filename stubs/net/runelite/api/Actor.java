// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public abstract class Actor implements Locatable {
    public String name;
    public WorldPoint worldLocation;
    public int animation = -1;
    public Actor interacting;
    public boolean dead, moving;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public int distanceTo(Locatable other) {
        return worldLocation.distanceTo(other);
    }

    /**
     * Only records the action as text in the client's log; nothing acts in a game.
     */
    public void interact(String action) {
        Static.getClient().act("interact " + this + " " + action);
    }
}
