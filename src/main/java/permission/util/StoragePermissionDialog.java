/*
 * Makes sure external storage read and write are granted before running a Callback. When both are
 * already granted, the callback runs at once. Otherwise a dialog explains the reason, and its
 * agree button requests both permissions, running the callback on success or showing a toast on
 * denial. With no callback set, a grant leads to no action, so setCallback has to come before the
 * dialog is shown.
 */
package permission.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.zalrelia.fenrilix.R;

import app.permission.PermissionChecker;
import app.util.ToastUtils;

public class StoragePermissionDialog {

    public FragmentActivity activity;
    //1.判断权限
    public PermissionChecker permissionHelper;

    /**
     * Null until setCallback is called; each use checks for null.
     */
    public Callback callback;

    public StoragePermissionDialog(FragmentActivity activity) {
        this.activity = activity;
        permissionHelper = new PermissionChecker(activity);
    }

    /**
     * 弹窗：未授权
     */
    public void showStoragePermissionDialog(String message) {
        // A missing or finishing activity returns without a dialog or a callback, which keeps the
        // dialog off a window that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Resources resources = activity.getResources();

        if (permissionHelper.isGranted(READ_EXTERNAL_STORAGE) && permissionHelper.isGranted(WRITE_EXTERNAL_STORAGE)) {
            if (null != callback) {
                callback.onGranted();
            }
        } else {
            //2.未授权，则申请权限。
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(resources.getString(R.string.warn_simple))
                    .setMessage(message)
                    .setPositiveButton(resources.getString(R.string.agree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result lambda receives whether the request succeeded: true runs
                            // the callback and false shows the toast.
                            permissionHelper.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            //4.3.1.授权成功
                                            if (null != callback) {
                                                callback.onGranted();
                                            }
                                        } else {
                                            //4。3.2.授权失败，弹出提示
                                            ToastUtils.showLongToast(resources.getString(R.string.open_write_priority));
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(resources.getString(R.string.i_think), new DialogInterface.OnClickListener() {
                        // Does nothing further: the dialog closes and the callback is not run.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            alertDialog.show();


            // Colours are set after show because AlertDialog.getButton returns null before the
            // dialog has been created.
            int okColor = resources.getColor(R.color.main);
            int cancelColor = resources.getColor(R.color.text_weak);

            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;

    }

    /**
     * 授予权限的回调
     */
    public interface Callback {
        void onGranted();
    }
}
