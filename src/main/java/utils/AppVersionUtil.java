package utils;

import android.content.Context;

import app.device.ThemeUtils;
import app.market.MarketChannels;
import app.util.ChannelFacade;

public class AppVersionUtil {

    /**
     * The overseas version is the one published on Google Play.
     */
    public static boolean isOverseasVersion(Context context) {
        return MarketChannels.GOOGLE_KEY.equals(ChannelFacade.getChannel(context));
    }

    public static boolean isDarkTheme(Context context) {
        return ThemeUtils.isDarkMode(context);
    }
}
