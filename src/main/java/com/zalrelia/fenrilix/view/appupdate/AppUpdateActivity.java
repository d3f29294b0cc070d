/*
 * Update dialog that shows a new version's number, notes and size from a VersionMsg extra, then
 * downloads the package through FileDownloadService. Tapping the positive button starts and binds
 * the service. Once connected, the activity attaches its progress listener and either shows a
 * download that is already running or asks for storage permission through StoragePermissionDialog.
 * Only after that dialog calls back does startUpdate delete older packages, switch the view to
 * progress and hand the URL and target path to the service. onDestroy detaches the listener and
 * unbinds.
 */
package com.zalrelia.fenrilix.view.appupdate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fenrilix.core.AppPreferences;
import app.util.DialogUtils;
import app.util.ToastUtils;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.network.appupdate.FileDownloadService;
import com.zalrelia.fenrilix.network.bean.VersionMsg;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;

import download2.ProgressListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import permission.util.StoragePermissionDialog;

import app.log.Logger;

public class AppUpdateActivity extends DialogActivity implements View.OnClickListener{

    public ProgressBar progressBar;
    public TextView statusView;
    public TextView warnView;
    public VersionMsg versionMsg;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Fallback name used when no VersionMsg arrives; otherwise initViews replaces it with the app
     * name, an underscore, the version and .apk, so version 2.1 gives app_name_2.1.apk.
     */
    public String apkFileName = "tmp";
    /**
     * Public Download folder, used only for cleanup; it stays null if the external storage path
     * cannot be read.
     */
    public String downloadDir;
    /**
     * App-specific external files folder with a trailing slash, so appending apkFileName gives the
     * download target.
     */
    public String appFilesDir;
    public String downloadSize;

    public FileDownloadService downloadService;
    public ServiceConnection serviceConnection;
    public StoragePermissionDialog dialog;

    public ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void onProgress(int progress, long totalBytes, long soFarBytes) {
            progressBar.setProgress(progress);
            updateProgressText(progress);
        }

        @Override
        public void onSuccess(File file) {
            closeDialog();
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.showLongToast(getResources().getString(R.string.download_fail));
        }
    };
    private void startUpdateFromDialog(){
        startUpdate();
    }

    /**
     * Appends the percentage to the size label; a label of "Size: 12MB" with progress 40 gives
     * "Size: 12MB  40%".
     */
    public final void updateProgressText(int progress) {
        statusView.setText(downloadSize + "  " + progress + "%");
    }

    public final void startDownload() {
        URL url = null;
        try {
            url = new URL(versionMsg.getUb());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ToastUtils.showLongToast(getResources().getString(R.string.url_error));
            return;
        }
        if (downloadService == null) {
            Logger.debug("fileDownloadService == null");
        }
        // The service writes to appFilesDir plus apkFileName, which is the same folder and name
        // prefix that deleteOldApks cleans before the next update.
        downloadService.download(url, appFilesDir + apkFileName);
    }

    public final void initDialog(){
        // The container and dialog style are applied and the permission dialog is created before
        // initViews, so confirmUpdate can use the dialog from the first click onward.
        super.setContainer(findViewById(R.id.cl_container));
        DialogUtils.setDialogStyle( this, false, false);
        dialog = new StoragePermissionDialog( this);

        initViews();
    }

    public final void startUpdate(){
        deleteOldApks();

        showDownloadProgress();
        startDownload();
        ToastUtils.showShortToast(getResources().getString(R.string.start_download));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                // Binding is requested on every tap. On the first tap downloadService is still
                // null, so the connection callback chooses between progress and confirmation;
                // later taps check the bound service here.
                bindDownloadService();
                if (downloadService != null && downloadService.isDownloading()){
                    ToastUtils.showLongToast(getResources().getString(R.string.downloading));
                    return;
                }
                if (downloadService != null) {
                    confirmUpdate();
                }
                return;
            case R.id.btn_negative:
                closeDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
        try {
            // Reading the public storage path is guarded; if it fails, downloadDir stays null and
            // deleteApksIn skips it through its empty-path check.
            downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        appFilesDir = getExternalFilesDir(null).getAbsolutePath() + "/";

        initDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is dropped and detached from the service, so a download that keeps running
        // no longer updates this destroyed activity's views.
        downloadListener = null;
        if( downloadService != null) {
            downloadService.setProgressListener(null);
        }
        if( serviceConnection != null) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered, so a failure is only logged.
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug("onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void deleteOldApks() {
        // Both folders share one try, so a failure in the public folder skips the app folder, but
        // the update still goes ahead.
        try {
            deleteApksIn(downloadDir);
            deleteApksIn(appFilesDir);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void deleteApksIn(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (File child : files) {
                // Deletes only plain files whose lower-cased name ends in .apk and whose name
                // begins with the app name, matched case-sensitively. With app name X, both
                // X_1.0.apk and X_1.0.APK are removed, while Other.apk is kept.
                if (child.isFile()
                        && child.getName().toLowerCase().endsWith(".apk")
                        && child.getName().startsWith(getResources().getString(R.string.app_name))) {
                    Logger.debug(child.getName());
                    child.delete();
                }
            }
        }
    }

    public final void bindDownloadService() {
        Intent stickyInt = new Intent(getApplicationContext(), FileDownloadService.class);
        // Because the service is started as well as bound, unbinding in onDestroy does not by
        // itself stop a running download.
        startService(stickyInt);
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    FileDownloadService.DownloadBinder iBinder = (FileDownloadService.DownloadBinder) service;
                    downloadService = iBinder.getService();
                    downloadService.setProgressListener(downloadListener);
                    // If the service is already downloading, its progress is shown instead of
                    // asking for confirmation again.
                    if (downloadService.isDownloading()) {
                        showDownloadProgress();
                    }else{
                        confirmUpdate();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        Intent intent = new Intent(AppUpdateActivity.this, FileDownloadService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
    public final void initViews() {
        findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_download);

        statusView = findViewById(R.id.tv_status);
        warnView = findViewById(R.id.tv_warn);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                versionMsg = bundle.getParcelable("version_msg");
                if (versionMsg != null) {
                    Logger.debug( versionMsg);
                    if (!TextUtils.isEmpty(versionMsg.getV())) {
                        ((TextView) findViewById(R.id.tv_title))
                                .setText( getResources().getString(R.string.app_name) + " " + versionMsg.getV());
                    }
                    if (!TextUtils.isEmpty(versionMsg.getD())) {
                        String detail = versionMsg.getD();
                        warnView.setText(detail);
                    }
                    if (!TextUtils.isEmpty(versionMsg.getS())) {
                        downloadSize = getResources().getString(R.string.download_size) + versionMsg.getS();
                        statusView.setText(downloadSize);
                    }
                    apkFileName = getResources().getString(R.string.app_name) + "_" + versionMsg.getV() + ".apk";
                }
            }
        }
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);
        positiveButton.setText(getResources().getString(R.string.update_now));
        negativeButton.setText(getResources().getString(R.string.cancel));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public final void showDownloadProgress(){
        progressBar.setVisibility(View.VISIBLE);
        // Once progress is showing, the positive button is hidden and the negative button is
        // relabelled as hide; it still calls closeDialog.
        WarnActivity.hidePositiveButton(this);
        negativeButton.setText(getResources().getString(R.string.hide));
        updateProgressText( 0);
        AppPreferences.getInstance().setDonotQueryVer( false);
    }

    public final void confirmUpdate(){
        // Without a VersionMsg there is no URL or file name, so the user gets a toast instead of
        // the permission dialog.
        if( versionMsg == null ){
            ToastUtils.showLongToast( getResources().getString( R.string.version_msg_error));
            return;
        }
        // The download itself starts only from this callback, once the storage permission dialog
        // invokes it.
        dialog.setCallback( this::startUpdateFromDialog);
        dialog.showStoragePermissionDialog( getResources().getString( R.string.update_priority));
    }
}
