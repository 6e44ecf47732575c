// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }

    public Dimension render(Graphics2D graphics) {
        return panelComponent.render(graphics);
    }
}
