// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Draws its children as lines of text, keeps the text it drew, and empties itself for the next frame.
 */
public class PanelComponent {
    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    @Getter
    private final List<String> lines = new ArrayList<>();
    @Setter
    private Rectangle border = new Rectangle();

    public Dimension render(Graphics2D graphics) {
        lines.clear();
        int width = 0, y = border.y;
        for (LayoutableRenderableEntity child : children) {
            String text = child.text();
            y += graphics.getFontMetrics().getHeight();
            graphics.setColor(child.color());
            graphics.drawString(text, border.x, y);
            width = Math.max(width, graphics.getFontMetrics().stringWidth(text));
            lines.add(text);
        }
        children.clear();
        return new Dimension(border.x + width + border.width, y + border.height);
    }
}
