/*
 * Runs a save-images flow. start records a URL list and the dialog texts, then shows a storage tip
 * whose callback opens a progress dialog and requests the first URL. Each result goes through
 * downloadCallback. It either saves the body under DCIM/Camera with a random name and shows the
 * success dialog, or advances index and tries the next URL. Once the list runs out, the failure
 * dialog appears. Both end dialogs close the progress dialog first and report to DownloadListener.
 * start must run before any load, as urls and dialogInfo are set only there.
 */
package dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.zalrelia.fenrilix.R;

import androidx.annotation.NonNull;

import download.DownloadCallback;
import download.Downloader;
import download.ImageSaver;
import download.UrlDownloader;

import java.util.List;
import java.util.UUID;

import permission.util.StoragePermissionDialog;

import app.util.ToastUtils;

import retrofit2.Response;

import okhttp3.ResponseBody;

public class DownloadController {

    /**
     * Static, so a single progress dialog reference is shared by all controller instances;
     * showDialog dismisses whatever it currently holds.
     */
    public static ProgressDialog progressDialog;
    public DownloadListener listener;
    public FragmentActivity activity;
    public StoragePermissionDialog presenter;
    public Resources resources;
    public Downloader downloader;
    /**
     * Position in urls of the URL being tried; start resets it to 0 and only loadNextUrl advances
     * it.
     */
    public int index;

    public DialogInfo dialogInfo;
    public List<String> urls;

    /* 下载回调 */
    public DownloadCallback downloadCallback = new DownloadCallback() {


        // A transport failure for one URL moves on to the next.
        @Override
        public void onFailure() {
            loadNextUrl();
        }

        @Override
        public void onSuccess(Response<ResponseBody> response) {

            /* 判断 */
            if (response == null || !response.isSuccessful()) {
                /* 加载下一张 */
                loadNextUrl();
                return;
            }


            /* 图片名称 */
            String fileName = UUID.randomUUID().toString() + ".jpg";
            /* 保存目录 */
            String path;
            // If the storage root cannot be resolved, only this URL is abandoned and the next one
            // is tried.
            try {
                path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
            } catch (Throwable t) {
                /* 加载下一张 */
                loadNextUrl();
                return;
            }

            /* 保存响应实体 */
            boolean saveFileAndScanResult = ImageSaver.saveFileAndScan(activity, response.body(), path, fileName);

            // The run stops at the first image saved; remaining URLs are not requested after a
            // success.
            if (saveFileAndScanResult) {
                /* 下载成功 */
                showRetryDialog();
            } else {
                /* 加载下一张 */
                loadNextUrl();
            }
        }
    };


    /**
     * Instantiates a new Download controller.
     *
     * @param activity FragmentActivity
     */
    public DownloadController(FragmentActivity activity) {
        // activity must be assigned first, since initDependencies builds the permission dialog,
        // resources and downloader from it.
        this.activity = activity;
        initDependencies();
    }


    private void startLoading() {
        /* 显示加载动画并加载地址 */
        showProgressAndLoad();
    }


    /**
     * Requests nothing once index is at or past the end of urls. The callback is set again before
     * each request, so results always come back to downloadCallback.
     */
    public final void loadCurrentUrl() {
        /* 判断 */
        if (index < urls.size()) {
            /* 设置回调 */
            downloader.setCallback(downloadCallback);
            /* 加载照片 */
            downloader.download(urls.get(index));
        }
    }


    public final void loadNextUrl() {
        // Example: with three URLs, failures at indexes 0, 1 and 2 take index to 3, which equals
        // size, so the failure dialog appears instead of a fourth request.
        ++index;
        /* 判断 */
        if (index >= urls.size()) {
            /* 所有地址处理完毕,展示失败对话框 */
            showDialog(dialogInfo.getFailTitle(), dialogInfo.getFailMessage(), false);
            return;
        }
        /* 加载下一张 */
        loadCurrentUrl();
    }


    /**
     * Start.
     *
     * @param urls       the urls
     * @param dialogInfo the dialog info
     */
    public void start(List<String> urls, @NonNull DialogInfo dialogInfo) {
        // Calling start again restarts the run from the first URL with the new list and texts.
        this.urls = urls;
        this.index = 0;
        this.dialogInfo = dialogInfo;
        /* 保存提示,创建展示保存提示 */
        presentTip(dialogInfo.getTip());
    }


    /**
     * Passes true, which highlights the positive button and is reported to onDismissed.
     */
    public final void showRetryDialog() {
        /* 显示保存成功对话框 */
        showDialog(dialogInfo.getRetryTitle(), dialogInfo.getRetryMessage(), true);
    }


    /**
     * 展示对话框
     *
     * @param title                标题
     * @param message              消息
     * @param isDismissListenerRun 传给对话框消失监听器的标志,同时决定按钮颜色
     */
    public final void showDialog(String title, String message, boolean isDismissListenerRun) {
        // An exception while closing the progress dialog or showing the result dialog is caught
        // here and shown as a long re_download_fail toast instead of propagating.
        try {
            /* 检测进度对话框 */
            if (progressDialog != null && progressDialog.isShowing()
                    && activity != null && !(activity.isFinishing())) {
                // Dismissed only while showing and while the activity is alive and not finishing.
                progressDialog.dismiss();
            }
            /* 显示对话框 */
            showResultDialog(title, message, isDismissListenerRun);
        } catch (Exception e) {
            String failMsg = activity.getResources().getString(R.string.re_download_fail);
            ToastUtils.showLongToast(failMsg);
        }
    }


    /**
     * 初始化依赖
     */
    public final void initDependencies() {
        // All three depend on activity; called once from the constructor.
        presenter = new StoragePermissionDialog(activity);
        resources = activity.getResources();
        downloader = new UrlDownloader(activity);
    }


    /**
     * startLoading runs only when StoragePermissionDialog invokes this callback, so no download
     * starts until the tip is accepted.
     */
    public final void presentTip(String tip) {
        /* 设置回调 */
        presenter.setCallback(this::startLoading);
        /* 展示存储权限提示 */
        presenter.showStoragePermissionDialog(tip);
    }


    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }


    /**
     * isDismissListenerRun is true for the success dialog and false for the failure dialog. It is
     * passed unchanged to onDismissed and also decides which button gets the main color.
     */
    public final void showResultDialog(String title, String message, boolean isDismissListenerRun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message).setPositiveButton(dialogInfo.getPositiveButton(), new DialogInterface.OnClickListener() {
                    // No action of its own; the dialog closes and the dismiss listener below
                    // reports it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNeutralButton(dialogInfo.getNeutralButton(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks the listener to retry; the dialog closes too, so onDismissed
                        // follows.
                        if (DownloadController.this.listener != null) {
                            DownloadController.this.listener.onRetry();
                        }
                    }
                });
        /* 对话框消失监听器 */
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (DownloadController.this.listener != null) {
                    DownloadController.this.listener.onDismissed(isDismissListenerRun);
                }
            }
        };
        builder.setOnDismissListener(onDismissListener);
        AlertDialog dialog = builder.create();
        // getButton returns the buttons only once the dialog has been shown, so coloring must
        // follow show().
        dialog.show();
        int main = resources.getColor(R.color.main);
        int textWeak = resources.getColor(R.color.text_weak);
        // Success highlights the positive button; failure highlights the neutral button that
        // triggers onRetry.
        if (isDismissListenerRun) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(main);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(textWeak);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(textWeak);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(main);
        }
    }


    /**
     * 显示进度对话框并加载地址
     */
    public final void showProgressAndLoad() {
        // The progress dialog is opened before the request so that showDialog can dismiss it when
        // a result arrives.
        showProgressDialog();
        loadCurrentUrl();
    }


    /**
     * 显示进度对话框
     */
    public final void showProgressDialog() {
        String title = dialogInfo.getProgressTitle();
        String message = dialogInfo.getProgressMessage();
        // Indeterminate; kept in the static field so showDialog can close it later. Cancelling it
        // does not stop the download in progress.
        progressDialog = ProgressDialog.show(activity, title, message, true);
        progressDialog.setCancelable(true);
    }


    /**
     * onDismissed receives true after the success dialog and false after the failure dialog;
     * onRetry fires from the neutral button.
     */
    public interface DownloadListener {

        void onDismissed(boolean needRetry);

        void onRetry();

    }
}
