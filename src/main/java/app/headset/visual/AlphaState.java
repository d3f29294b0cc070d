package app.headset.visual;

/**
 * Alphas (0..255) of the left pod (a), right pod (b) and case (c) during a cross-fade.
 */
public class AlphaState {
    public int a;
    public int b;
    public int c;
}
