// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    public int quantity = 1;
    private final String[] actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = actions;
    }

    public int getSlot() {
        return Static.getClient().inventory.indexOf(this);
    }

    public boolean hasAction(Predicate<String> filter) {
        return Arrays.stream(actions).anyMatch(filter);
    }

    /**
     * Both interact overloads only append a text line to the client's action log instead of acting
     * in a game.
     */
    public void interact(String action) {
        Static.getClient().act("interact " + this + " " + action);
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().act("interact " + this + " " + identifier + "," + opcode + "," + param0 + "," + param1);
    }

    @Override
    public String toString() {
        return "item " + id;
    }
}
