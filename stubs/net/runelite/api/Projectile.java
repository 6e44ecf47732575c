// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    int id;
}
