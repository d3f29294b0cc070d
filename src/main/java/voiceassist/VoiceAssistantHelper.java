/*
 * Finds and launches a phone's voice assistant. A fixed list of package names is checked in order
 * for an installed one, and launchVoiceAssistant starts a given package. A failed launch is
 * reported through ErrorHistory, an EventBus TextValue post and the log. verifyVoiceAssistant
 * tries IntentUtils.openVoiceCommand and records a message when that fails.
 */
package voiceassist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.log.Logger;

import app.headset.state.TextValue;

import app.fenrilix.core.ErrorHistory;

import intent.IntentUtils;

public class VoiceAssistantHelper {
    public static final String TAG = "a";

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; that is logged,
     * packageInfo stays null, and the method returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
        return packageInfo != null;
    }


    /**
     * A new list is built on each call in a fixed order. findInstalledVoiceAssistant returns the
     * first installed entry in that order, or null when none is installed.
     */
    public static List<String> getVoiceAssistantPackages() {
        List<String> pkg = new ArrayList<>();
        //华为
        pkg.add("com.huawei.vassistant");
        //小米
        pkg.add("com.miui.voiceassist");
        pkg.add("com.vivo.agent");
        //vivo
        pkg.add("com.bbk.VoiceAssistant");
        //锤子
        pkg.add("com.smartisanos.sara");
        //360
        pkg.add("com.qihoo.osassistant");
        //魅族
        pkg.add("com.meizu.voiceassistant");
        //ColorOS
        pkg.add("com.coloros.speechassist");
        //三星
        pkg.add("com.samsung.voiceserviceplatform");
        return pkg;
    }

    public static String findInstalledVoiceAssistant(Context context) {
        List<String> pkgs = getVoiceAssistantPackages();
        for (String pkg : pkgs) {
            if (isPackageInstalled(context, pkg)) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * Availability is decided by calling IntentUtils.openVoiceCommand through
     * verifyVoiceAssistant, not by the package list above.
     */
    public static boolean isVoiceAssistantAvailable(Context context) {
        return verifyVoiceAssistant(context);
    }

    public static boolean launchVoiceAssistant(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        String msg = null;
        //尝试启动
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // NEW_TASK is required because the context may not be an Activity, and starting an
            // activity from a non-Activity context needs this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ActivityNotFoundException is caught before the general Exception, because Java
            // rejects a subclass catch placed after its superclass.
            try {
                context.startActivity(intent);
                return true;
            } catch (SecurityException e) {
                //失败原因1 拥有的权限不足以启动该应用
                msg = context.getResources().getString(R.string.no_open_voice_priority);
            } catch (ActivityNotFoundException e) {
                //失败原因2 调用的应用不存在
                msg = context.getResources().getString(R.string.no_voice_assi);
            } catch (Exception e) {
                //失败原因3 其他失败
            }
        }
        // msg is still null when there was no launch intent or when a generic exception was
        // caught; both cases fall back to open_voice_fail.
        if (msg == null) {
            //默认失败原因
            msg = context.getResources().getString(R.string.open_voice_fail);
        }
        //日志
        ErrorHistory.getInstance().addUnique(msg);
        TextValue text = new TextValue();
        text.setText(msg);
        EventBus.getDefault().post(text);
        Logger.e(msg);
        return false;
    }

    public static boolean verifyVoiceAssistant(Context context){
        String msg;
        try {
            if (IntentUtils.openVoiceCommand(context)) {
                return true;
            }
            msg = context.getResources().getString(R.string.no_voice_assi);
        } catch (Exception e) {
            e.printStackTrace();
            msg = context.getResources().getString(R.string.open_voice_fail);
        }
        // Failures here go only to ErrorHistory.reportError and the log; unlike
        // launchVoiceAssistant, no TextValue is posted to EventBus.
        ErrorHistory.getInstance().reportError(msg);
        Logger.e(msg);
        return false;
    }
}
