/*
 * Asks for background location access from a guide page, then either advances the guide or stores
 * the refusal and exits. It is a GuideBuilder.PermissionStep and uses that builder's permission
 * checker, activity and refusal record.
 */
package app.guide;

import android.Manifest;

import com.zalrelia.fenrilix.R;

import app.guide.GuideBuilder.PermissionStep;

import app.util.ToastUtils;

import permission.util.PermissionChecks;

public class BackgroundLocationStep extends PermissionStep {
    private final GuideBuilder guideBuilder;

    public BackgroundLocationStep(GuideBuilder guideBuilder) {
        // PermissionStep is a non-static inner class of GuideBuilder, so its constructor must be
        // invoked on the owning builder instance.
        guideBuilder.super();
        this.guideBuilder = guideBuilder;
    }

    @Override
    public void requestPermission() {
        guideBuilder.permissionChecker.request(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        // A false result still advances when the combined location check no longer reports
        // anything missing.
        if (granted || !PermissionChecks.isLocationPermissionMissingFor(guideBuilder.permissionChecker, guideBuilder.activity)) {
            guideBuilder.goNext();
        } else {
            // The toast depends on whether the basic location check still fails or only the
            // background grant is lacking.
            if (PermissionChecks.isLocationPermissionMissing(guideBuilder.permissionChecker)) {
                ToastUtils.showLongToast(guideBuilder.getString(R.string.need_location_permission));
            } else {
                ToastUtils.showLongToast(guideBuilder.activity.getString(R.string.request_always_allow));
            }
            // Setting this flag makes isGranted false for it, so collectSteps leaves the
            // background step out next time unless the override is on.
            guideBuilder.refuseRecord.setBackgroundLocation(true);
            guideBuilder.saveRefuseRecordAndExit();
        }
    }
}
