// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.act("toggleRun");
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }

    /** A new walk is worth a click while the player stands still. */
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static void walkTo(WorldPoint point) {
        Static.getClient().act("walkTo " + point);
    }

    public static void setDestination(WorldPoint point) {
        Static.getClient().act("setDestination " + point);
    }
}
