// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook {
    public enum Standard {
        BONES_TO_PEACHES, HIGH_LEVEL_ALCHEMY, TELEPORT_TO_HOUSE;

        public boolean canCast() {
            return Static.getClient().castable.contains(this);
        }
    }
}
