package app.device;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** Stable digest of a string, salted with the app's package name: the same input gives the same text on every run. */
public class Hasher {

    public static String hash(Context context, String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((context.getPackageName() + input).getBytes(StandardCharsets.UTF_8));
            return CipherUtil.toHex(bytes).toLowerCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
