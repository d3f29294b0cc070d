package reflect.access;

import platform.PlatformVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Abstraction over reflective access; the implementation is chosen by the platform version.
 */
public abstract class ReflectionHelper {

    public abstract void makeAccessible(AccessibleObject object);


    /**
     * Chosen once at class load: a major version below 9 gets the legacy helper, and 9 or above
     * gets the modern one.
     */
    public static final ReflectionHelper INSTANCE =
            PlatformVersion.getMajorVersion() < 9 ? new LegacyReflectionHelper()
                    : new ModernReflectionHelper();

    public static ReflectionHelper getInstance() {
        return INSTANCE;
    }

}
