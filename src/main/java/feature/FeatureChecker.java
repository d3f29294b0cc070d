package feature;

import com.zalrelia.fenrilix.MyApplication;

import app.market.MarketChannels;
import app.util.ChannelFacade;

/**
 * Whether the settings screen offers the rating prompt: every install channel but the beta one.
 */
public class FeatureChecker {

    public boolean isEnabled() {
        return !MarketChannels.BETA_CHANNEL_NAME.equals(ChannelFacade.getChannel(MyApplication.getInstance()));
    }
}
