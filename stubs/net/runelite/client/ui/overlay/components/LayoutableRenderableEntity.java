// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public interface LayoutableRenderableEntity {
    String text();

    default Color color() {
        return Color.WHITE;
    }
}
