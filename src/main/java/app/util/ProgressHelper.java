/*
 * Owns one ProgressDialog at a time for an activity, built as a spinner titled from
 * AppConfig.Labels.PROGRESS_TITLE; dismissProgress closes it, and like showProgress it skips when
 * the activity is null or finishing.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import app.config.AppConfig;

public class ProgressHelper {

    public Activity activity;
    public ProgressDialog dialog;
    /**
     * Passed to setCancelable, so the default of false means the back key cannot close the dialog;
     * touching outside never closes it either way.
     */
    public boolean cancelable = false;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public ProgressHelper(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    /**
     * Does nothing without an activity or while it is finishing. Each call dismisses and
     * replaces the held dialog, so only the latest one stays on screen.
     */
    public void showProgress(String label) {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(activity.getString(AppConfig.Labels.PROGRESS_TITLE));
        dialog.setMessage(label);
        dialog.show();
    }

    public void dismissProgress() {
        if (activity == null)
            return;
        if (activity.isFinishing()) return;

        // The reference is kept after dismissing, so a later showProgress finds it not showing and
        // simply replaces it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
