/*
 * Holds process-wide mutable flags with their defaults; only debugMode is volatile.
 */
package app.deviceid;

public class RuntimeFlags {
   public static boolean started = false;
   public static boolean loggingEnabled = true;
   public static volatile boolean debugMode = false;
   public static boolean sensorActive = false;
}
