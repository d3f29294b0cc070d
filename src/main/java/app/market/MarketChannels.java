/*
 * Keeps the process-wide list of known app-store channels, along with the ids, names and package
 * names they are built from. getChannels builds the list on first use and returns the same mutable
 * list afterwards. That is why the enabled flags set by setEnabledChannels are the ones
 * MarketLauncher later reads. The list order also matters, because MarketLauncher's lookups scan
 * it from front to back and take the first match.
 */
package app.market;

import java.util.ArrayList;
import java.util.List;

public class MarketChannels {

    /**
     * This is shared mutable state. If it is set to null or emptied, the next getChannels call
     * rebuilds all fourteen defaults, all of them enabled again.
     */
    public static List<MarketChannel> channels;

    /**
     * The ids are distinct, run from 1 to 14, and are the values setEnabledChannels matches
     * against.
     */
    public static final int HUAWEI_ID = 1;
    public static final int YINGYONGBAO_ID = 2;
    public static final int QIHOO_ID = 3;
    public static final int BAIDU_ID = 4;
    public static final int XIAOMI_ID = 5;
    public static final int ALI_ID = 6;
    public static final int ANZHI_ID = 7;
    public static final int MEIZU_ID = 8;
    public static final int KUAN_ID = 9;
    public static final int OPPO_ID = 10;
    public static final int VIVO_ID = 11;
    public static final int SAMSUNG_ID = 12;
    public static final int GOOGLE_ID = 13;
    public static final int BETA_CHANNEL_ID = 14;
    public static final String BETA_CHANNEL_NAME = "betachannel";
    public static final String HUAWEI_PACKAGE = "com.huawei.appmarket";
    public static final String YINGYONGBAO_PACKAGE = "com.tencent.android.qqdownloader";
    public static final String QIHOO_PACKAGE = "com.qihoo.appstore";
    public static final String BAIDU_PACKAGE = "com.baidu.appsearch";
    public static final String XIAOMI_PACKAGE = "com.xiaomi.market";
    /**
     * The ali channel uses this package rather than one named after itself.
     */
    public static final String PP_PACKAGE = "com.pp.assistant";
    public static final String ANZHI_PACKAGE = "com.hiapk.marketpho";
    public static final String MEIZU_PACKAGE = "com.meizu.mstore";
    public static final String KUAN_PACKAGE = "com.coolapk.market";
    public static final String OPPO_PACKAGE = "com.oppo.market";
    public static final String VIVO_PACKAGE = "com.bbk.appstore";
    public static final String SAMSUNG_PACKAGE = "com.sec.android.app.samsungapps";
    public static final String GOOGLE_PACKAGE = "com.android.vending";
    /**
     * These keys become the channel names, which MarketLauncher.findChannelMarket compares with
     * the build's channel string by exact, case-sensitive equality.
     */
    public static final String HUAWEI_KEY = "huawei";
    public static final String YINGYONGBAO_KEY = "yingyongbao";
    public static final String QIHOO_KEY = "qihoo";
    public static final String BAIDU_KEY = "baidu";
    public static final String XIAOMI_KEY = "xiaomi";
    public static final String ALI_KEY = "ali";
    public static final String ANZHI_KEY = "anzhi";
    public static final String MEIZU_KEY = "meizu";
    public static final String KUAN_KEY = "kuan";
    public static final String OPPO_KEY = "oppo";
    public static final String VIVO_KEY = "vivo";
    public static final String SAMSUNG_KEY = "samsung";
    public static final String GOOGLE_KEY = "google";

    public static List<MarketChannel> getChannels() {
        // A non-empty list is returned as it is, so changes made to its channels persist across
        // calls.
        if (channels != null && channels.size() > 0) {
        } else {
            channels = new ArrayList<MarketChannel>();
            // 最后一个参数为品牌id
            MarketChannel huawei = new MarketChannel(HUAWEI_ID, HUAWEI_KEY, HUAWEI_PACKAGE, 1);
            MarketChannel yingyongbao = new MarketChannel(YINGYONGBAO_ID, YINGYONGBAO_KEY, YINGYONGBAO_PACKAGE);
            MarketChannel qihoo = new MarketChannel(QIHOO_ID, QIHOO_KEY, QIHOO_PACKAGE, 11);
            MarketChannel baidu = new MarketChannel(BAIDU_ID, BAIDU_KEY, BAIDU_PACKAGE);
            MarketChannel xiaomi = new MarketChannel(XIAOMI_ID, XIAOMI_KEY, XIAOMI_PACKAGE, 2);
            MarketChannel ali = new MarketChannel(ALI_ID, ALI_KEY, PP_PACKAGE);
            MarketChannel anzhi = new MarketChannel(ANZHI_ID, ANZHI_KEY, ANZHI_PACKAGE);
            MarketChannel meizu = new MarketChannel(MEIZU_ID, MEIZU_KEY, MEIZU_PACKAGE, 6);
            MarketChannel kuan = new MarketChannel(KUAN_ID, KUAN_KEY, KUAN_PACKAGE);
            MarketChannel oppo = new MarketChannel(OPPO_ID, OPPO_KEY, OPPO_PACKAGE, 5);
            MarketChannel vivo = new MarketChannel(VIVO_ID, VIVO_KEY, VIVO_PACKAGE, 4);
            MarketChannel samsung = new MarketChannel(SAMSUNG_ID, SAMSUNG_KEY, SAMSUNG_PACKAGE, 3);
            MarketChannel google = new MarketChannel(GOOGLE_ID, GOOGLE_KEY, GOOGLE_PACKAGE);
            // The beta channel has a null package, so isMarketInstalled rejects it even when its
            // name matches the build channel.
            MarketChannel betaChannel = new MarketChannel(BETA_CHANNEL_ID, BETA_CHANNEL_NAME, null);
            channels.add(huawei);
            channels.add(yingyongbao);
            channels.add(qihoo);
            channels.add(baidu);
            channels.add(xiaomi);
            channels.add(ali);
            channels.add(anzhi);
            channels.add(meizu);
            channels.add(kuan);
            channels.add(oppo);
            channels.add(vivo);
            channels.add(samsung);
            channels.add(google);
            channels.add(betaChannel);
        }
        return channels;
    }

    /**
     * Each channel is disabled first and re-enabled only if its id appears in ids. For ids [5,
     * 13], only xiaomi and google stay enabled; an empty list disables every channel, and
     * duplicate ids change nothing. Entries are unboxed for the comparison, so ids must contain no
     * null.
     */
    public static void setEnabledChannels(List<Integer> ids) {
        for (MarketChannel channel : getChannels()) {
            channel.setEnabled(false);
            for (Integer id : ids) {
                if (channel.getId() == id) {
                    channel.setEnabled(true);
                    break;
                }
            }
        }
    }
}
