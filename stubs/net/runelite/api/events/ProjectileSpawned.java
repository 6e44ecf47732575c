// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned {
    Projectile projectile;
}
