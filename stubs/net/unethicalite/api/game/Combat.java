// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

/**
 * Reads plain client fields rather than live game state, and toggleSpec flips its flag at once.
 */
public class Combat {
    public static int getCurrentHealth() {
        return Static.getClient().hitpoints;
    }

    public static int getMissingHealth() {
        return Static.getClient().maxHitpoints - Static.getClient().hitpoints;
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().specEnabled;
    }

    public static int getSpecEnergy() {
        return Static.getClient().specEnergy;
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.specEnabled = !client.specEnabled;
        client.act("toggleSpec");
    }
}
