package config;

import android.content.Context;

import com.mivorio.zentenix.bean.DIParams;

import app.fenrilix.core.AppPreferences;
import island.config.IslandConfig;

/**
 * What the phone's charging notice may show: the notification switch and the lock-screen switch
 * from AppPreferences, and the channel config, whose charge channel is the island's charge page.
 */
public class NotifyConfig {
    public static volatile NotifyConfig instance;

    public static NotifyConfig getInstance() {
        if (instance == null) {
            synchronized (NotifyConfig.class) {
                if (instance == null) {
                    instance = new NotifyConfig();
                }
            }
        }
        return instance;
    }

    public boolean isNotifyEnabled() {
        return AppPreferences.getInstance().getNotifyOn();
    }

    public boolean isShowOnLockScreen() {
        return AppPreferences.getInstance().getNotifyLocked();
    }

    public ChannelConfig getChannelConfig(Context context) {
        return new ChannelConfig(IslandConfig.getInstance().getChargeParams(context));
    }

    /**
     * The per-page switches of the island; the charge page shows the charging notice.
     */
    public static class ChannelConfig {
        public DIParams chargeParams;

        public ChannelConfig(DIParams chargeParams) {
            this.chargeParams = chargeParams;
        }

        public boolean isChargeEnabled() {
            return chargeParams.getEnabled();
        }
    }
}
