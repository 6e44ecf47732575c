// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui.overlay.components;

import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public String text() {
        return Objects.toString(left, "") + " " + Objects.toString(right, "");
    }
}
