/*
 * Static front for one shared ChannelProvider: each method passes its context straight through and
 * returns the provider's answer, and getChannel also prints a line to standard output first.
 */
package app.util;

import android.content.Context;

import channel.ChannelProvider;

public class ChannelFacade {
    /**
     * Created once when the class loads and shared by every call.
     */
    public static ChannelProvider channelProvider = new ChannelProvider();

    public static String getChannel(Context context) {
        System.out.println("示例 getChannel");
        return channelProvider.getChannel(context);
    }

    public static boolean isFirstLaunch(Context context) {
        return channelProvider.isFirstLaunch(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return channelProvider.isNetworkConnected(context);
    }

    public static boolean isAppForeground(Context context) {
        return channelProvider.isAppForeground(context);
    }

    public static boolean isLoggedIn(Context context) {
        return channelProvider.isLoggedIn(context);
    }
}
