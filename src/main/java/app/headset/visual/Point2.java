package app.headset.visual;

/**
 * A place in a battery view, in pixels. An x of -1 marks a part with no place in the layout.
 */
public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
