// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();
}
