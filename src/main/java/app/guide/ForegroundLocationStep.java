/*
 * Requests coarse and fine location for a guide page, then advances or records the refusal and
 * exits. It is a GuideBuilder.PermissionStep and uses that builder's checker and refusal record.
 */
package app.guide;

import android.Manifest;

import com.zalrelia.fenrilix.R;

import app.guide.GuideBuilder.PermissionStep;

import app.util.ToastUtils;

import permission.util.PermissionChecks;

public class ForegroundLocationStep extends PermissionStep {
    private final GuideBuilder guideBuilder;

    public ForegroundLocationStep(GuideBuilder guideBuilder) {
        guideBuilder.super();
        this.guideBuilder = guideBuilder;
    }

    @Override
    public void requestPermission() {
        guideBuilder.permissionChecker.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        // Uses only the foreground check, not the background-aware one, because this step never
        // asks for background access.
        if (granted || !PermissionChecks.isLocationPermissionMissing(guideBuilder.permissionChecker)) {
            guideBuilder.goNext();
        } else {
            ToastUtils.showLongToast(guideBuilder.getString(R.string.need_location_permission));
            // The flag hides this step in later collectSteps runs unless the override is set.
            guideBuilder.refuseRecord.setForegroundLocation(true);
            guideBuilder.saveRefuseRecordAndExit();
        }
    }
}
