/*
 * Holds one location fix, either parsed from a JSON object or copied from another instance. The
 * JSON constructor falls back to zero coordinates, type -3 and null strings when keys are missing.
 */
package app.deviceid;

import app.reflow.n_2;

import org.json.JSONObject;

public class LocationInfo {
    public int type;
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public String name;
    public String address;

    /**
     * Copies every field except type, which stays 0. A null argument yields an instance with all
     * default values.
     */
    public static LocationInfo copy(LocationInfo other) {
        LocationInfo result = new LocationInfo();
        if (other != null) {
            result.latitude = other.latitude;
            result.longitude = other.longitude;
            result.altitude = other.altitude;
            result.accuracy = other.accuracy;
            result.name = other.name;
            result.address = other.address;
        }
        return result;
    }

    public LocationInfo(JSONObject json) {
        latitude = json.optDouble("latitude", 0.0);
        longitude = json.optDouble("longitude", 0.0);
        altitude = json.optDouble("altitude", 0.0);
        accuracy = (float) json.optDouble("accuracy", 0.0);
        type = json.optInt("type", -3);
        // Type 2 also records the current time in the shared static n_2.c_4.
        if (type == 2) {
            n_2.c_4 = System.currentTimeMillis();
        }
        name = json.optString("name", null);
        address = json.optString("addr", null);
    }

    public LocationInfo() {
    }
}
