// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.unethicalite.api.coords;

public class RectangularArea {
    private final int minX, minY, maxX, maxY;

    public RectangularArea(int x1, int y1, int x2, int y2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }
}
