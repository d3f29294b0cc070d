package app.device;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Checksum of an APK file, so a user can compare a shared copy with the original.
 */
public class ApkChecksum {

    /**
     * SHA-256 of the file as lower-case hex.
     */
    public static String compute(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return CipherUtil.toHex(digest.digest()).toLowerCase(Locale.ROOT);
    }
}
