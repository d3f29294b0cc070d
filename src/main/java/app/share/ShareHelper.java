/*
 * Shares this app's own installed APK with other apps. shareApkChooser sends it through the system
 * chooser. shareWithAppList first queries every activity that handles ACTION_SEND and keeps only
 * four hard-coded activity class names. It then builds one explicit intent per match and shows
 * them in a chooser. Both paths get the file URI from attachFileUri, and both turn any exception
 * into a toast.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.zalrelia.fenrilix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import app.util.ToastUtils;

public class ShareHelper {
    /**
     * Lazily filled by getInstance; because the field is public, code that reads it directly
     * before the first getInstance call sees null.
     */
    public static ShareHelper instance = null;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from building two
     * instances.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 自动获取MimeType
     *
     * @param fileUri 文件路径
     */
    public final String extractMimeType(String fileUri) {
        // Returned when fileUri is null or setDataSource throws; extractMetadata can itself yield
        // null when no mimetype is found, and that null is returned as is.
        String mimeType = "*/*";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (null != fileUri) {
            try {
                retriever.setDataSource(fileUri);
                mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException e) {
            }
        }
        // Release runs on every path, including after a failed setDataSource, and its own failure
        // is ignored so the method still returns a value.
        try {
            retriever.release();
        } catch (Exception e) {
        }
        return mimeType;
    }

    /**
     * 查询分享列表
     */
    public final List<ResolveInfo> queryShareActivities(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // Flags 0 adds no extra filtering, so the list holds every activity declaring ACTION_SEND
        // for any type; buildShareIntents narrows it.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        return apps;
    }

    /**
     * 创建分享意图列表
     */
    public final List<Intent> buildShareIntents(Context context, List<ResolveInfo> apps) {
        List<Intent> shareIntents = new ArrayList<>();

        // 创建intent，模仿share
        for (ResolveInfo app : apps) {
            // A new intent per matched activity, so each chooser entry carries its own explicit
            // target and attachment.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // 增加Type，扫描出来的才可以进query
            shareIntent.setType("*/*");//如果是所有文件类型

            ActivityInfo activity = app.activityInfo;

            Logger.log(activity.packageName + " - " + activity.name);

            // 只保留微信、QQ、钉钉、企业微信

            if (isWeChatShareActivity(activity)
                    || isQqJumpActivity(activity)
                    || isDingTalkActivity(activity)
                    || isWeWorkLaunchActivity(activity)) {
                // 附加文件Uri
                shareIntent.setClassName(activity.packageName, activity.name);
                // attachFileUri changes and returns the same intent, and its setFlags replaces any
                // earlier flags; setPackage afterwards pins the target app as well as the class.
                shareIntent = attachFileUri(context, shareIntent);
                shareIntent.setPackage(activity.packageName);

                shareIntents.add(shareIntent);
            }
        }

        return shareIntents;
    }

    /**
     * Each of these four checks compares only the activity class name, ignoring case; other
     * activities of the same package are dropped by buildShareIntents.
     */
    public final boolean isDingTalkActivity(ActivityInfo activity) {
        // 钉钉
        if ("com.alibaba.android.rimet.biz.BokuiActivity".equalsIgnoreCase(activity.name)) {
            return true;
        }
        return false;
    }

    public final boolean isQqJumpActivity(ActivityInfo activity) {
        // QQ
        if ("com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(activity.name)) {
            return true;
        }
        return false;
    }

    public final boolean isWeChatShareActivity(ActivityInfo activity) {
        // 微信
        if ("com.tencent.mm.ui.tools.ShareImgUI".equalsIgnoreCase(activity.name)) {
            return true;
        }
        return false;
    }

    public final boolean isWeWorkLaunchActivity(ActivityInfo activity) {
        // 企业微信
        if ("com.tencent.wework.launch.AppSchemeLaunchActivity".equalsIgnoreCase(activity.name)) {
            return true;
        }
        return false;
    }

    /**
     * 附加安装包文件Uri
     */
    public final Intent attachFileUri(Context context, Intent intent) {
        // getPackageResourcePath points at this app's installed APK, so the attached stream is the
        // app itself.
        File apkFile = new File(context.getPackageResourcePath());
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // NEW_TASK is needed because callers may start the chooser from a non-Activity
            // Context; setFlags overwrites rather than adds.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = FileProvider.getUriForFile(context, "com.example.fenrilix.fileprovider", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(Intent.EXTRA_STREAM, apkUri);
        return intent;
    }

    //跳转分享界面
    public void shareApp(Context context) {
        shareApkChooser(context);
    }

    /**
     * 分享当前app
     */
    public final void shareApkChooser(Context context) {
        Resources resources = context.getResources();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/vnd.android.package-archive");
            // The APK MIME type is set first, so the chooser lists apps that accept package
            // archives; attachFileUri keeps the type.
            intent = attachFileUri(context, intent);
            Intent shareIntent = Intent.createChooser(intent, resources.getString(R.string.share_title));
            // Any failure here, including a missing handler or a URI error, lands in the catch
            // below and shows share_fail.
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showLongToast(resources.getString(R.string.share_fail));
            e.printStackTrace();
        }
    }

    /**
     * 底部弹出列表分享
     */
    public final void shareWithAppList(Context context) {
        try {
            List<ResolveInfo> apps = queryShareActivities(context);
            // An empty query result returns silently, while a result with no matching activity
            // shows no_share_app below.
            if (apps == null || apps.isEmpty()) {
                return;
            }
            List<Intent> shareIntents = buildShareIntents(context, apps);

            if (shareIntents.isEmpty()) {
                ToastUtils.showLongToast(context.getResources().getString(R.string.no_share_app));
                return;
            }

            // 首个需要显示出来的item
            Intent chooserIntent = Intent.createChooser(shareIntents.remove(0)
                    , context.getResources().getString(R.string.share_title));
            if (chooserIntent == null) {
                ToastUtils.showLongToast(context.getResources().getString(R.string.no_share_app) + "-2");
                return;
            }

            // 额外item
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[]{}));
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            ToastUtils.showLongToast(context.getResources().getString(R.string.share_fail));
            e.printStackTrace();
        }
    }

}
