package helper;

import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The product clips are stored encrypted among the raw resources. They are not decoded in this
 * build: asking for one reports that it is not available, and the player shows the picture.
 */
public class ResourceCrypto {

    public static String decryptRaw(Resources resources, int rawId, String key) throws IOException {
        throw new FileNotFoundException("clip " + rawId + " is not available");
    }
}
