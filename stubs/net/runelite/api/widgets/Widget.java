// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget {
    WidgetInfo info;
}
