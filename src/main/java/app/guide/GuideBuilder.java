/*
 * Builds the onboarding pages as GuideBean objects, one for each Bluetooth, location, GPS or
 * battery-optimisation condition that currently fails. Each page gets a listener that either
 * advances through the GuideNavigator, starts a system request or opens a warning screen.
 * Permission steps share this builder's activity, PermissionChecker and PermissionRefuseRecord. A
 * refusal is written to preferences and saveRefuseRecordAndExit ends the activities. Steps refused
 * earlier are left out through isGranted unless permissionOverride is set. getGuideList puts a
 * ready page before the collected steps and a finish page after them.
 */
package app.guide;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.device.BluetoothHelper;
import app.location2.LocationUtils;
import app.fenrilix.core.AppPreferences;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;
import com.zalrelia.fenrilix.view.intro.guide.GuideBean;
import com.zalrelia.fenrilix.view.intro.guide.PermissionRefuseRecord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionChecker;

import permission.check.ServiceUtil;
import permission.util.BatteryOptimizations;
import permission.util.PermissionChecks;

public class GuideBuilder {
    /**
     * These constants serve both as GuideBean ids and as request codes passed to
     * startWarnActivity.
     */
    public static final int STEP_BATTERY = 1;
    public static final int STEP_BLUETOOTH = 2;
    public static final int STEP_LOCATION = 3;
    public static final int STEP_GPS = 4;
    public static final int STEP_FINISH = 5;
    public static final int STEP_LOCATION_BACKGROUND = 6;
    public static final int STEP_BLUETOOTH_CONNECT = 7;
    public GuideNavigator navigator;
    public FragmentActivity activity;
    public PermissionChecker permissionChecker;
    public PermissionRefuseRecord refuseRecord;
    /**
     * When true, isGranted returns true for every flag, so steps refused earlier are offered
     * again.
     */
    public boolean permissionOverride;

    public GuideBuilder(FragmentActivity activity, GuideNavigator navigator) {
        this.navigator = navigator;
        this.activity = activity;
        permissionChecker = new PermissionChecker(activity);
        // Loaded once; the step callbacks change this instance, and it is stored only by
        // saveRefuseRecordAndExit.
        refuseRecord = AppPreferences.getInstance().getPermissionRefuseRecord();
    }

    /**
     * Starts WarnActivity for a result with the given request code, passing message and button
     * labels as a WarnData under "warn_data". The transition override must follow
     * startActivityForResult to apply to that launch.
     */
    public final void startWarnActivity(int requestCode) {
        Intent intent = new Intent(activity, WarnActivity.class);
        WarnData d = new WarnData();
        d.setMessage(getString(R.string.pnot_allow_dest));
        d.setPositiveText(getString(R.string.continue_setting));
        d.setNegativeText(getString(R.string.not_warn));
        intent.putExtra("warn_data", d);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    /**
     * The ready page's count is taken before the ready and finish pages are inserted, so it counts
     * only condition steps. For example, Bluetooth off plus battery not ignored gives 2, in a list
     * of 4.
     */
    public List<GuideBean> getGuideList() {
        List<GuideBean> guides = collectSteps(true);
        guides.add(0, createReadyStep(guides.size()));
        guides.add(createFinishStep());
        return guides;
    }

    /**
     * 取出需要展示的引导步骤
     *
     * @param ignoreNotifyIncoming true时会把电池优化步骤取出来
     */
    public List<GuideBean> collectSteps(boolean ignoreNotifyIncoming) {
        // Steps are appended in a fixed order: Bluetooth permission, Bluetooth on, GPS, location
        // permission, battery.
        List<GuideBean> guides = new ArrayList<>();

        // isGranted here means "not refused before", not that the permission is held.
        if (PermissionChecks.isBluetoothPermissionMissing(permissionChecker)
                && isGranted(refuseRecord.isBluetoothPermission())) {
            guides.add(createBluetoothConnectStep());
        }
        // 蓝牙是否开启
        if (!BluetoothHelper.isBluetoothEnabled(activity)) {
            guides.add(createBluetoothStep());
        }
        // GPS是否开启
        if (PermissionChecks.isBackgroundLocationIssue(activity)) {
            guides.add(createGpsStep());
        }

        if (PermissionChecks.isLocationPermissionMissingFor(permissionChecker, activity)) {
            // On API 31 and above no location page is added even when location access is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 及以上不添加定位步骤
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 the foreground and background pages can both appear, with foreground
                // first, as separate requests.
                if (isGranted(refuseRecord.isForegroundLocation())) {
                    guides.add(createForegroundLocationStep());
                }
                if (PermissionChecks.isLocationServiceOff(activity)) {
                    if (isGranted(refuseRecord.isBackgroundLocation())) {
                        guides.add(createBackgroundLocationStep());
                    }
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // On API 29 one page requests all three location permissions at once. If that page
                // was refused or the service check passes, it falls back to the foreground page.
                if (PermissionChecks.isLocationServiceOff(activity)
                        && isGranted(refuseRecord.isForeAndBackgroundLocation())) {
                    guides.add(createAlwaysLocationStep());
                } else {
                    if (isGranted(refuseRecord.isForegroundLocation())) {
                        guides.add(createForegroundLocationStep());
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (isGranted(refuseRecord.isForegroundLocation())) {
                    guides.add(createForegroundLocationStep());
                }
            }
        }

        // With ignoreNotifyIncoming false, the battery page also needs the notify-incoming
        // preference.
        if (!isIgnoringBattery() && (ignoreNotifyIncoming || AppPreferences.getInstance().getNotifyIncoming())) {
            guides.add(createBatteryStep());
        }
        return guides;
    }

    public final GuideBean createBackgroundLocationStep() {
        PermissionStep permissionStep = new BackgroundLocationStep(this);
        permissionStep.title = getString(R.string.android_11_warn);
        return createLocationStep(permissionStep);
    }

    /**
     * Shared page for the three location variants, with the variant's title as description.
     * setPriority carries the icon drawable id that GuideFragment loads.
     */
    public final GuideBean createLocationStep(PermissionStep permissionStep) {
        GuideBean guide = new GuideBean(STEP_LOCATION);
        guide.setShowNotWarn(true);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.icon_location);
        guide.setSubtitle(getString(R.string.location));
        guide.setDescription(permissionStep.title);
        guide.setButtonText(getString(R.string.introAllow));
        guide.setClickHandler(new GuideActionListener() {
            @Override
            public void onAllow() {
                // Re-checks first, so access granted elsewhere in the meantime just advances.
                // Otherwise the variant's request callback decides between advancing and exiting.
                if (!PermissionChecks.isLocationPermissionMissingFor(permissionChecker, activity)) {
                    goNext();
                } else {
                    permissionStep.requestPermission();
                }
            }

            @Override
            public void onSkip() {
                goNext();
            }

            @Override
            public void onOpenSettings() {
                startWarnActivity(STEP_LOCATION);
            }
        });
        return guide;
    }

    public final GuideBean createBluetoothStep() {
        GuideBean guide = new GuideBean(STEP_BLUETOOTH);
        guide.setShowNotWarn(false);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.ic_bluetooth_disabled);
        guide.setSubtitle(getString(R.string.openBt));
        guide.setDescription(getString(R.string.noBtText));
        guide.setButtonText(getString(R.string.openBt));
        guide.setClickHandler(new GuideActionListener() {
            @Override
            public void onAllow() {
                // Advances only when requestEnable returns true; otherwise the page stays put.
                if (BluetoothHelper.requestEnable(activity)) {
                    goNext();
                }
            }

            @Override
            public void onSkip() {
                goNext();
            }

            @Override
            public void onOpenSettings() {
            }
        });
        return guide;
    }

    public final GuideBean createBluetoothConnectStep() {
        GuideBean guide = new GuideBean(STEP_BLUETOOTH_CONNECT);
        guide.setShowNotWarn(false);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.ic_baseline_bluetooth_connected_24);
        guide.setSubtitle(getString(R.string.bluetooth_permission));
        guide.setDescription(getString(R.string.bluetooth_permission_dest));
        guide.setButtonText(getString(R.string.introAllow));
        guide.setClickHandler(new GuideActionListener() {
            // A refusal marks the Bluetooth permission flag and exits instead of moving on.
            private void onPermissionResult(Boolean granted) throws Exception {
                if (granted) {
                    goNext();
                } else {
                    refuseRecord.setBluetoothPermission(true);
                    saveRefuseRecordAndExit();
                }
            }

            @Override
            public void onAllow() {
                if (!PermissionChecks.isBluetoothPermissionMissing(permissionChecker)) {
                    goNext();
                } else {
                    // Both Bluetooth permissions are requested together, and the callback receives
                    // a single Boolean result.
                    permissionChecker.request(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                    ).subscribe(this::onPermissionResult);
                }
            }

            @Override
            public void onSkip() {
                goNext();
            }

            @Override
            public void onOpenSettings() {
            }
        });
        return guide;
    }

    public final GuideBean createFinishStep() {
        GuideBean guide = new GuideBean(STEP_FINISH);
        guide.setShowNotWarn(false);
        guide.setShowNextTime(false);
        guide.setPriority(R.mipmap.ic_launcher);
        guide.setSubtitle(getString(R.string.finish_2));
        // An empty description makes GuideFragment hide the content text view.
        guide.setDescription("");
        guide.setButtonText(getString(R.string.finish));
        guide.setClickHandler(new GuideActionListener() {
            @Override
            public void onAllow() {
                goNext();
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onOpenSettings() {
            }
        });
        return guide;
    }

    /**
     * Non-static, so each step holds its GuideBuilder. title becomes the page description through
     * createLocationStep.
     */
    public abstract class PermissionStep {
        public String title;

        public abstract void requestPermission();
    }

    public final GuideBean createAlwaysLocationStep() {
        PermissionStep permissionStep = new ForeAndBackgroundLocationStep(this);
        // Same format string as the foreground page, with the always-allow label filled in where
        // the foreground page passes "".
        permissionStep.title = String.format(activity.getString(R.string.location_dest), activity.getString(R.string.always_allow));
        return createLocationStep(permissionStep);
    }

    public final GuideBean createForegroundLocationStep() {
        PermissionStep permissionStep = new ForegroundLocationStep(this);
        permissionStep.title = String.format(activity.getString(R.string.location_dest), "");
        return createLocationStep(permissionStep);
    }

    public final GuideBean createGpsStep() {
        GuideBean guide = new GuideBean(STEP_LOCATION_BACKGROUND);
        guide.setShowNotWarn(true);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.icon_gps);
        guide.setSubtitle(getString(R.string.device_gps));
        guide.setDescription(getString(R.string.device_gps_dest));
        guide.setButtonText(getString(R.string.introAllow));
        guide.setClickHandler(new GuideActionListener() {
            @Override
            public void onAllow() {
                if (LocationUtils.isLocationEnabled(activity)) {
                    goNext();
                } else {
                    // While location is off, this opens the location settings with request code 5
                    // and stays on the page; a later tap advances once location is enabled.
                    LocationUtils.openLocationSettings(activity, 5);
                }
            }

            @Override
            public void onSkip() {
                goNext();
            }

            @Override
            public void onOpenSettings() {
                startWarnActivity(STEP_GPS);
            }
        });
        return guide;
    }

    public final GuideBean createBatteryStep() {
        GuideBean guide = new GuideBean(STEP_GPS);
        guide.setShowNotWarn(true);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.icon_battery);
        guide.setSubtitle(getString(R.string.permission_ignore_battery_2));
        guide.setDescription(getString(R.string.ignore_battery_dest));
        guide.setButtonText(getString(R.string.introAllow));
        guide.setClickHandler(new GuideActionListener() {
            @Override
            public void onAllow() {
                if (isIgnoringBattery()) {
                    goNext();
                } else {
                    // Until optimisation is ignored, this asks the system with request code 6; a
                    // later tap advances once it is.
                    BatteryOptimizations.requestIgnoreBatteryOptimization(activity, 6);
                }
            }

            @Override
            public void onSkip() {
                goNext();
            }

            @Override
            public void onOpenSettings() {
                startWarnActivity(STEP_BATTERY);
            }
        });
        return guide;
    }

    public final GuideBean createReadyStep(int guideCount) {
        GuideBean guide = new GuideBean(STEP_BATTERY);
        guide.setShowNotWarn(false);
        guide.setShowNextTime(true);
        guide.setPriority(R.drawable.icon_ready);
        guide.setSubtitle(getString(R.string.preparation_for_use));
        // Fills the format with the intro text and guideCount as a string.
        guide.setDescription(String.format(getString(R.string.permission_dest), getString(R.string.intro1), "" + guideCount));
        guide.setButtonText(getString(R.string.take_a_look));
        guide.setClickHandler(new ReadyStepListener(this));
        return guide;
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }

    public final void goNext() {
        navigator.onNext();
    }

    public final boolean isIgnoringBattery() {
        return BatteryOptimizations.isIgnoringBatteryOptimization(activity);
    }

    /**
     * When the override is off, this inverts a refusal flag: isGranted(true) is false, so that
     * step is skipped.
     */
    public final boolean isGranted(boolean b) {
        if (permissionOverride) return true;
        return !b;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GuideStepMarker {
    }

    /**
     * The record is persisted before the activities are finished, so the refusal survives the
     * exit.
     */
    public final void saveRefuseRecordAndExit() {
        AppPreferences.getInstance().setPermissionRefuseRecord(refuseRecord);
        ServiceUtil.finishAll(activity);
    }

    /**
     * Must be set before collectSteps or getGuideList runs, since the flags are read only there.
     */
    public void setPermissionOverride(boolean permissionOverride) {
        this.permissionOverride = permissionOverride;
    }
}
