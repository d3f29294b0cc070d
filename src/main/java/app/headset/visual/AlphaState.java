package app.headset.visual;

/**
 * Alphas (0..255) of the left pod, right pod and case during a cross-fade.
 */
public class AlphaState {
    public int leftAlpha;
    public int rightAlpha;
    public int caseAlpha;
}
