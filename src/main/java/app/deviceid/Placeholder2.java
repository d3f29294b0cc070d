/*
 * Declares a final class that has no fields or methods.
 */
package app.deviceid;

public final class Placeholder2 {
}
