/*
 * Stand-in for FreeReflection (me.weishu:free_reflection, not served by Maven Central), which lifts
 * the hidden-API restrictions of Android 9 and 10. Nothing in this app needs a hidden API under
 * the stand-in, so unseal changes nothing and reports success (0).
 */
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
