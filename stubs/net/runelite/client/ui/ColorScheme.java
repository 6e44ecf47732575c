// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme {
    public static final Color BRAND_ORANGE = new Color(220, 138, 0);
}
