/*
 * Holds three shared, mutable string settings, each initialised to an empty string.
 */
package app.deviceid;

public class ConfigStrings {
   public static String deviceId = "";
   public static String appKey = "";
   public static String region = "";
}
