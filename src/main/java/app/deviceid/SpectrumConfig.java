/*
 * Shared static tuning values. SpectrumAnalyzer inverts windowSize, default 25, to get its
 * sampleRate argument, and nothing here fills the tables, which start as null.
 */
package app.deviceid;

public class SpectrumConfig {
    public static volatile boolean initialized = false;
    public static double[][] binTable = null;
    public static double[][] kernelTable = null;
    public static float smoothingFactor = 0.9f;
    public static int minSampleCount = 5;
    public static int maxSampleCount = 10;
    public static double[] coefficients = null;
    public static int windowSize = 25;
    public static double[][] spectrumTable = null;
}
