/*
 * Shows a warning screen asking the user to install another app, and opens the app market for it.
 * showInstallWarn stores the package name in pkgName and openAppMarket reads it later, so the
 * market opens for the package of the last warning shown. Before any warning has been shown, it
 * passes null.
 */
package install.warn;

import android.app.Activity;
import android.content.Intent;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;

import app.util.ToastUtils;

import intent.IntentUtils;

public class InstallWarner {
    public Activity activity;
    public String pkgName;

    public InstallWarner(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends the not-installed text with no separator, so any spacing must be in message or in
     * the resource.
     */
    public final String appendWarning(String message) {
        return message + activity.getString(R.string.not_install_warn);
    }

    /**
     * 打开应用市场
     */
    public void openAppMarket() {
        try {
            boolean result = IntentUtils.openMarket(activity, pkgName);
            if (result){
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when openMarket returns false or throws; a true result returns early without the
        // toast.
        ToastUtils.showLongToast(activity.getString(R.string.open_app_market_fail));
    }

    /**
     * 打开安装提示弹窗
     */
    public void showInstallWarn(String message, int requestCode, String pkgName) {
        this.pkgName = pkgName;
        message = appendWarning(message);
        Intent intent = new Intent(activity, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setMessage(message);
        warnData.setPositiveText(activity.getString(R.string.go_install));
        warnData.setNegativeText(activity.getString(R.string.do_not));
        intent.putExtra("warn_data", warnData);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }
}
