/*
 * Shifts a latitude/longitude pair by a polynomial-and-sine offset when ChinaBounds.contains
 * accepts it, and writes the result into a CoordinateSink. transform calls calcOffset, which
 * evaluates transformLat and transformLng on coordinates measured from 105 east and 35 north.
 * calcOffset then turns those values into degrees using ellipsoid radii and leaves the deltas in
 * the static offset array, which all callers share.
 */
package app.deviceid;

import java.util.Arrays;

public class CoordinateTransform {
    /**
     * After calcOffset, index 0 holds the latitude delta and index 1 the longitude delta.
     */
    public static final double[] offset = new double[2];
    public static final CoordinateSink sink = new CoordinateSink();
    public static Class[] parameterTypes;

    // Parameter types (int, int, double[])
    static {
        // offset's class is double[].class, which supplies the third parameter type.
        Class arrayType = offset.getClass();
        Class[] types = new Class[3];
        types[1] = types[0] = int.class;
        types[2] = arrayType;
        parameterTypes = types;
    }

    public static double transformLat(double lng, double lat) {
        return (-100.0 + (lng * 2.0) + (lat * 3.0) + (lat * 0.2 * lat) + (0.1 * lng * lat)) + (Math.sqrt(Math.abs(lng)) * 0.2) + ((((20.0 * Math.sin((6.0 * lng) * 3.141592653589793d)) + (20.0 * Math.sin((lng * 2.0) * 3.141592653589793d))) * 2.0) / 3.0) + (((20.0 * Math.sin(lat * 3.141592653589793d)) + (40.0 * Math.sin((lat / 3.0) * 3.141592653589793d))) * 2.0) / 3.0 + (((160.0 * Math.sin((lat / 12.0) * 3.141592653589793d)) + (320.0 * Math.sin((lat * 3.141592653589793d) / 30.0))) * 2.0) / 3.0;
    }

    // Applies the coordinate offset only when the point lies inside the bounds
    public static void transform(CoordinateSink sink2, double wgsLat, double wgsLng) {
        if (!ChinaBounds.contains(wgsLat, wgsLng)) {
            // Points outside the bounds go to the sink unchanged.
            sink2.set(wgsLat, wgsLng);
            return;
        }
        double[] data = offset;
        calcOffset(data, wgsLat, wgsLng);
        sink2.set(wgsLat + data[0], wgsLng + data[1]);
    }

    public static void calcOffset(double[] out, double wgsLat, double wgsLng) {
        Arrays.fill(out, 0.0);
        double dx = transformLat(wgsLng - 105.0, wgsLat - 35.0);
        double dy = transformLng(wgsLng - 105.0, wgsLat - 35.0);
        double radLat = (wgsLat / 180.0) * 3.141592653589793d;
        double magic = Math.sin(radLat);
        // magic2 is 1 - 0.006693421622965943·sin²(lat), and 6.335445439889961E06 equals 6378137
        // times (1 - that constant). So out[0] divides by the meridian radius of curvature, and
        // out[1] by the prime-vertical radius times cos(lat).
        double magic2 = 1.0 - ((0.006693421622965943d * magic) * magic);
        double sqrtMagic = Math.sqrt(magic2);
        out[0] = (180.0 * dx) / ((6.335445439889961E06 / (magic2 * sqrtMagic)) * 3.141592653589793d);
        out[1] = (180.0 * dy) / ((6.378137E06 / sqrtMagic) * Math.cos(radLat) * 3.141592653589793d);
    }

    public static double transformLng(double lng, double lat) {
        return ((((300.0 + lng) + (2.0 * lat) + (0.1 * lng * lng) + (0.1 * lng * lat)) + (0.1 * Math.sqrt(Math.abs(lng))) + (((((20.0 * Math.sin((6.0 * lng) * 3.141592653589793d)) + (20.0 * Math.sin((lng * 2.0) * 3.141592653589793d))) * 2.0) / 3.0) + (((20.0 * Math.sin(3.141592653589793d * lng)) + (40.0 * Math.sin((lng / 3.0) * 3.141592653589793d))) * 2.0) / 3.0) + (((150.0 * Math.sin((lng / 12.0) * 3.141592653589793d)) + (300.0 * Math.sin((lng / 30.0) * 3.141592653589793d))) * 2.0) / 3.0));
    }
}
