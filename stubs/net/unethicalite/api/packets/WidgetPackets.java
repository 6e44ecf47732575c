// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.packets;

import java.util.Set;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets {
    /** Clicks the widget; a prayer's widget switches that prayer. */
    public static void widgetFirstOption(Widget widget) {
        Static.getClient().act("widget " + widget.getInfo());
        Set<Prayer> enabled = Static.getClient().prayers;
        for (Prayer prayer : Prayer.values()) {
            if (prayer.getWidgetInfo() == widget.getInfo() && !enabled.remove(prayer)) enabled.add(prayer);
        }
    }
}
