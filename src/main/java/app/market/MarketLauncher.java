package app.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalrelia.fenrilix.R;

import app.device.PackageUtils;

import app.device.rom.RomTypeDetector;

import app.util.ChannelFacade;
import app.util.ToastUtils;

public class MarketLauncher {

    public MarketLauncher() {
    }

    // 查找到可用的应用市场
    public final String findMarketPackage(Context context) {
        String packageName = findChannelMarket(context);
        // isMarketInstalled returns false for a null or empty name, so a failed lookup moves on to
        // the next source.
        if (isMarketInstalled(context, packageName)) { // 渠道的市场是否已经安装了
            return packageName;
        }

        packageName = findBrandMarket(context);
        if (isMarketInstalled(context, packageName)) { // 品牌市场存在
            return packageName;
        }

        // 否则查找已知应用市场
        packageName = findAnyInstalledMarket(context);
        return packageName;
    }

    // 查找到已安装的应用市场
    public final String findAnyInstalledMarket(Context context) {
        for (MarketChannel channel : MarketChannels.getChannels()) {
            if ((channel.isEnabled()) && (PackageUtils.isInstalled(context, channel.getPackageName()))) {
                return channel.getPackageName();
            }
        }
        return null;
    }

    // 通过渠道查找市场应用
    public final String findChannelMarket(Context context) {
        String channel = ChannelFacade.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        for (MarketChannel marketChannel : MarketChannels.getChannels()) {
            // Only the first channel with this name counts. If that channel is disabled, the loop
            // stops and returns null instead of searching further.
            if (channel.equals(marketChannel.getName())) {
                if (marketChannel.isEnabled()) {
                    return marketChannel.getPackageName();
                }
                break;
            }
        }
        return null;
    }

    /**
     * 查找内置市场
     */
    public final String findBrandMarket(Context context) {
        int brandId = (new RomTypeDetector()).getRomType();
        for (MarketChannel mchannel : MarketChannels.getChannels()) {
            // The same first-match rule applies as in findChannelMarket: the first channel with
            // this brand id decides, and a disabled one gives null.
            if (brandId == mchannel.getBrandId()) {
                if (mchannel.isEnabled()) {
                    return mchannel.getPackageName();
                }
                break;
            }
        }
        return null;
    }

    /**
     * 判断系统是否已经安装了应用市场
     */
    public final boolean isMarketInstalled(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && PackageUtils.isInstalled(context, packageName);
    }

    public final void openUri(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(context.getResources().getString(R.string.no_app_shop));
        }
    }

    public void openOwnAppInMarket(Context context) {
        openMarketDetails(context, context.getPackageName());
    }

    public void openMarketDetails(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 查找并设置相应的market包名
            String marketPackageName = findMarketPackage(context);
            // When no store package is found, the intent is not sent here, and control falls
            // through to openUri with the same URI and no package set.
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
                context.startActivity(intent);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        openUri(context, uri);
    }
}
