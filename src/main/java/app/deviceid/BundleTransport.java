/*
 * Sends a keyed byte payload for a Bundle reply and looks up strings by key.
 */
package app.deviceid;

import android.os.Bundle;

import java.io.IOException;

public interface BundleTransport {
   Bundle request(String key, byte[] payload) throws IOException;

   String lookup(String key);
}
