// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    @Override
    public String text() {
        return Objects.toString(text, "");
    }

    @Override
    public Color color() {
        return color;
    }
}
