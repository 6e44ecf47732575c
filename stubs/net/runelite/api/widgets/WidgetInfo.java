// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api.widgets;

public enum WidgetInfo {
    INVENTORY(149, 0),
    PRAYER_PROTECT_ITEM(541, 14),
    PRAYER_PROTECT_FROM_MAGIC(541, 21),
    PRAYER_PROTECT_FROM_MISSILES(541, 22),
    PRAYER_PROTECT_FROM_MELEE(541, 23),
    PRAYER_SHARP_EYE(541, 11),
    PRAYER_HAWK_EYE(541, 20),
    PRAYER_EAGLE_EYE(541, 28),
    PRAYER_RIGOUR(541, 33);

    private final int groupId, childId;

    WidgetInfo(int groupId, int childId) {
        this.groupId = groupId;
        this.childId = childId;
    }

    public int getId() {
        return groupId << 16 | childId;
    }
}
