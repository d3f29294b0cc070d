/*
 * Guides the user through granting location and storage permissions and turning on device
 * location, and reports the outcome through PermissionCallback. checkPermissions() shows an
 * explanation screen listing what is missing, started with REQUEST_PERMISSION. A positive answer
 * triggers the runtime request, and its result re-checks the actual state. If location services
 * are off, a second screen (REQUEST_SETTINGS) can open system settings (REQUEST_GPS_SETTINGS), and
 * the state is checked again on return. Each step continues in onActivityResult(), so the host
 * activity must forward its results there.
 */
package app.location;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;

import java.util.ArrayList;
import java.util.List;

import app.location2.LocationUtils;
import app.util.CrashReporter;
import app.permission.PermissionChecker;
import app.log.Logger;

/**
 * 权限管理器
 */
public class LocationPermissionHelper {

    /**
     * onGranted means location permission is held and location services are on. onDenied carries
     * the message to show the user.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(String message);
    }

    // 权限请求码常量
    public static final int REQUEST_PERMISSION = 1;
    public static final int REQUEST_SETTINGS = 2;
    public static final int REQUEST_GPS_SETTINGS = 3;

    /**
     * All user-facing strings are resolved once, from the activity's resources, in the
     * constructor.
     */
    public final String locationInfoMessage;
    public final String gpsInfoMessage;
    public final String requestGpsText;
    public final String phoneSettingText;
    public final String refuseText;
    public final String agreeText;
    public final String requestPermissionText;
    public final String destLocationText;
    public final String destWriteText;
    public final String destPhoneText;
    public final String destText;

    public PermissionCallback requestView;
    public FragmentActivity activity;
    public PermissionChecker requester;

    public LocationPermissionHelper(FragmentActivity activity,
                                    PermissionChecker requester,
                                    PermissionCallback requestView) {
        this.activity = activity;
        this.requester = requester;
        this.requestView = requestView;


        Resources resources = activity.getResources();
        locationInfoMessage = resources.getString(R.string.refuse_location_info);
        gpsInfoMessage = resources.getString(R.string.refuse_gps_info);

        requestGpsText = resources.getString(R.string.request_gps);
        phoneSettingText = resources.getString(R.string.phone_setting);
        refuseText = resources.getString(R.string.refuse);
        agreeText = resources.getString(R.string.agree);
        requestPermissionText = resources.getString(R.string.request_permission);

        destLocationText = resources.getString(R.string.loc_dest_location);
        destWriteText = resources.getString(R.string.loc_dest_write);
        destPhoneText = resources.getString(R.string.loc_dest_phone);

        destText = resources.getString(R.string.loc_dest);
    }

    public void checkPermissions() {
        List<String> permissions = getMissingPermissions();

        if (permissions == null || permissions.size() == 0) {
            // true means location services are off and the settings screen has been launched. The
            // flow then resumes in onActivityResult, so no callback is made here.
            if (checkGpsEnabled()) return;

            if (requestView != null) {
                requestView.onGranted();
            }
            return;
        }
        // Never null in this case, because the list is non-empty here.
        String message = buildMissingMessage(permissions);

        if (message != null) {
            openPermissionWarn(message, REQUEST_PERMISSION);
        }
    }

    public final void requestPermissions() {

        // Asks for coarse and fine location plus storage write. The Boolean result is ignored,
        // because checkLocationAndStorage() reads the real grant state again.
        requester.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean result) throws Exception {
        checkLocationAndStorage();
    }

    /**
     * Only location permission decides denial. For example, if location is granted and storage is
     * refused, the flow still goes on to the GPS check and can reach onGranted.
     */
    public final void checkLocationAndStorage() {
        if (requestView != null) {
            if (!LocationUtils.hasLocationPermission(requester)) {
                requestView.onDenied(locationInfoMessage);
                return;
            }
            if (checkGpsEnabled()) return;

            requestView.onGranted();
        }
    }

    /**
     * Without a callback, nobody can be told the result, so the error is reported and the result
     * dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestView == null) {
            CrashReporter.logError(activity, "requestView == null");
            Logger.error("requestView == null");
            return;
        }
        switch (requestCode) {
            case REQUEST_PERMISSION:
                boolean isOk = WarnActivity.isPositiveResult(data);
                if (isOk) {
                    requestPermissions();
                } else {
                    // Declining the explanation still re-checks the state. It reports denial only
                    // if location permission is actually missing.
                    checkLocationAndStorage();
                }
                break;
            case REQUEST_SETTINGS:
                isOk = WarnActivity.isPositiveResult(data);
                if (isOk) {
                    LocationUtils.openLocationSettings(activity, REQUEST_GPS_SETTINGS);
                } else {
                    requestView.onDenied(gpsInfoMessage);
                }
                break;
            case REQUEST_GPS_SETTINGS:
                // Location services are read again after returning from system settings, because
                // the settings result code does not say whether they were turned on.
                boolean locationEnabled = LocationUtils.isLocationEnabled(
                    activity);
                if (locationEnabled) {
                    requestView.onGranted();
                } else {
                    requestView.onDenied(gpsInfoMessage);
                }
                break;
        }
    }

    /**
     * This screen and the settings screen below differ only in their title. The choice returns
     * through the request code and is read with WarnActivity.isPositiveResult().
     */
    public final void openPermissionWarn(String message, int requestCode) {
        Intent intent2 = new Intent(activity, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setTitle(requestPermissionText);
        warnData.setNegativeText(refuseText);
        warnData.setPositiveText(agreeText);
        warnData.setMessage(message);
        intent2.putExtra("warn_data", warnData);
        activity.startActivityForResult(intent2, requestCode);
    }

    public final void openSettingsWarn(String message, int requestCode) {
        Intent intent2 = new Intent(activity, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setTitle(phoneSettingText);
        warnData.setNegativeText(refuseText);
        warnData.setPositiveText(agreeText);
        warnData.setMessage(message);
        intent2.putExtra("warn_data", warnData);
        activity.startActivityForResult(intent2, requestCode);
    }

    public final boolean checkGpsEnabled() {
        if (!LocationUtils.isLocationEnabled(activity)) {
            openSettingsWarn(requestGpsText, REQUEST_SETTINGS);
            return true;
        }
        return false;
    }

    /**
     * Location is listed before storage, which sets the numbering in buildMissingMessage().
     */
    public final List<String> getMissingPermissions() {
        List<String> list = new ArrayList<>();
        if (!LocationUtils.hasLocationPermission(requester)) {
            list.add(destLocationText);
        }
        if (!requester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(destWriteText);
        }
        return list;
    }

    /**
     * Gives null for a null or empty list. For example, ["A", "B"] gives destText followed by
     * "1、A\n2、B\n".
     */
    public final String buildMissingMessage(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(destText);

        for (int i = 0; i < list.size(); i++) {
            int no = i + 1;
            stringBuilder.append(no + "、" + list.get(i) + "\n");
        }
        return stringBuilder.toString();
    }
}
