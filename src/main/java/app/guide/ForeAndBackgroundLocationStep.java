/*
 * Requests coarse, fine and background location together for the single Android 10 location page,
 * then advances the guide or stores the refusal and exits. It is a GuideBuilder.PermissionStep and
 * uses that builder's checker, activity and refusal record.
 */
package app.guide;

import android.Manifest;

import com.zalrelia.fenrilix.R;

import app.guide.GuideBuilder.PermissionStep;

import app.util.ToastUtils;

import permission.util.PermissionChecks;

public class ForeAndBackgroundLocationStep extends PermissionStep {
    private final GuideBuilder guideBuilder;

    public ForeAndBackgroundLocationStep(GuideBuilder guideBuilder) {
        // Qualified super call is required because PermissionStep is an inner class bound to a
        // GuideBuilder.
        guideBuilder.super();
        this.guideBuilder = guideBuilder;
    }

    @Override
    public void requestPermission() {
        guideBuilder.permissionChecker.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        // Advances on a grant, or when the combined check finds nothing missing despite a false
        // result.
        if (granted || !PermissionChecks.isLocationPermissionMissingFor(guideBuilder.permissionChecker, guideBuilder.activity)) {
            guideBuilder.goNext();
        } else {
            ToastUtils.showLongToast(guideBuilder.activity.getString(R.string.request_always_allow));
            // Marks the combined step refused; saveRefuseRecordAndExit persists the record before
            // finishing.
            guideBuilder.refuseRecord.setForeAndBackgroundLocation(true);
            guideBuilder.saveRefuseRecordAndExit();
        }
    }
}
