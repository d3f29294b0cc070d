/*
 * Declares an empty final class with no members.
 */
package app.deviceid;

public final class Placeholder {
}
