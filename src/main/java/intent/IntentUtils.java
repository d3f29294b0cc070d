package intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 创建Intent
 *
 */
public class IntentUtils {

    /**
     * open app store component
     * 打开应用市场
     *
     * @param packageName the app package name
     * @return 应用市场intent
     */
    public static Intent marketIntent(String packageName) {
        String UrlText = "market://details?id=" + packageName;

        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(UrlText));

        return marketIntent;
    }

    /**
     * 打开语音助手
     *
     * @return 语音助手intent
     */
    public static Intent voiceCommandIntent() {
        Intent voiceIntent = new Intent();
        voiceIntent.setAction(Intent.ACTION_VOICE_COMMAND);
        // NEW_TASK lets this intent be started from a context that is not an activity.
        voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return voiceIntent;
    }

    /**
     * 打开应用市场，并引导跳转对应的包名详情页
     *
     * @param context context
     * @param packageName packageName
     * @return true，有打开市场进程；否则，false
     * @throws Exception
     */
    public static boolean openMarket(Context context, String packageName) throws Exception {
        // Returns false when no installed activity handles the market link.
        return startIfResolvable(context, marketIntent(packageName));
    }

    /**
     * 尝试启动intent，并返回结果
     *
     * @param context context
     * @param intent 意图
     * @return 是否找到可启动的Activity并已启动
     * @throws Exception
     */
    public static boolean startIfResolvable(Context context, Intent intent) throws Exception {
        // Checking resolution first avoids ActivityNotFoundException when nothing handles the
        // intent. False means nothing was started.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 打开语音助手
     *
     * @param context context
     * @return 打开结果
     * @throws Exception
     */
    public static boolean openVoiceCommand(Context context) throws Exception {
        return startIfResolvable(context, voiceCommandIntent());
    }

}
