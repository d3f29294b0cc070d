package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The API stand-in for tests: a version file they write, the build's own resource APK as the
 * update, and a wait that runs the main looper while the app talks to the server.
 */
public class ServerFixture {

    public static final File VERSION_FILE = new File(System.getProperty("java.io.tmpdir"), "fenrilix-version-" + ProcessHandle.current().pid() + ".json");

    public static ApiServer start(boolean withApk) throws IOException {
        setVersion(1, "1.0.0");
        return ApiServer.startLocal(VERSION_FILE, withApk ? resourceApk() : null);
    }

    public static void setVersion(int code, String name) throws IOException {
        Files.writeString(VERSION_FILE.toPath(), "{\"c\":" + code + ",\"v\":\"" + name + "\",\"s\":\"4 KB\",\"d\":\"Fixes\"}");
    }

    public static File resourceApk() throws IOException {
        Properties config = new Properties();
        try (InputStream in = ServerFixture.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk"));
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        run(500, done);
    }

    /** Runs the main looper for half a second, long enough for an answer to be handled. */
    public static void settle() throws InterruptedException {
        run(50, () -> false);
    }

    static void run(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
