package app.fenrilix.core;

import app.device.DeviceId;

/**
 * The settings the app reads while it runs, held in memory. MyApplication.applySettings loads them
 * from AppPreferences at start-up; every setter writes the new value through to AppPreferences, so
 * it survives a restart. The unlock state is not held here: it is AppPreferences' unlock token.
 */
public class AppSettings {
    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    private AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    /** Selected headset model id (AirPodsModelOptions). */
    private int orientation;
    /** Model detected from the headset's advertisement. */
    private int volume = 15;
    /** Double-click and four-click key actions (HeadsetKeyOptions). */
    private int widgetStyle = 3;
    private int widgetSize = 2;
    /** Notification type: 1 text, 2 picture, 3 dark. */
    private int lastUpdateTime = 2;
    /** Pause when a pod is taken out; play when it is worn again. */
    private boolean notifyEnabled;
    private boolean popupEnabled;
    /** Battery notification on. */
    private boolean autoShowPopup = true;
    /** Language id (LanguageOptions). */
    private int widgetTheme;
    private boolean showOnLock;
    private boolean showHeadset;
    /** Widget colours. */
    private int leftBatteryLevel = AppPreferences.DEFAULT_WEAR_BATTERY_CHARGE;
    private int leftStatus = AppPreferences.DEFAULT_WEAR_FIRMWARE_CODE;
    private int rightStatus = AppPreferences.DEFAULT_WEAR_DEVICE_CODE;
    private int caseStatus = AppPreferences.DEFAULT_WEAR_TOUCH_BATTERY_CODE;
    /** Low-latency scanning. */
    private boolean showBattery = true;
    /** Advertisement decoding mode: 0 reads framed packets with the legacy decoder. */
    private int statusFlag;
    private boolean tileRefreshEnabled;
    /** Status-bar icon set of the battery notification. */
    private int displayMode;
    /** Popup auto-close option id (AutoCloseOptions). */
    private int maxCount;
    /** Theme mode. */
    private int touchMode;
    /** Key-replace choice (TapCallOptions). */
    private int batteryLowThreshold;
    /** Popup window on. */
    private boolean keyguardBypass;
    /** Popup style: width margin, vertical margin, battery or animation first. */
    private int minCount = AppPreferences.DEFAULT_WEAR_CONNECT_RETRY;
    private int leftBattery;
    private int rightBattery;
    /** Swap the left and right levels. */
    private boolean showPriority;
    /** Widgets show the case as charging. */
    private boolean caseCharging;

    private boolean loaded;
    private boolean enabledTest;
    private String deviceName;

    public boolean isReady() {
        return prefs().isUnlocked();
    }

    public void setReady(boolean ready) {
        prefs().setUnlockState(ready);
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    /** The pay screens' name for the same unlock state as isReady. */
    public boolean isUnlocked() {
        return isReady();
    }

    public void setUnlocked(boolean unlocked) {
        setReady(unlocked);
    }

    /** Whether the cloud config was fetched successfully at this start. */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean getEnabledTest() {
        return enabledTest;
    }

    public void setEnabledTest(boolean enabledTest) {
        this.enabledTest = enabledTest;
    }

    /** The device code: the unlock token's salt and the config query's code. */
    public String getDeviceName() {
        if (deviceName == null) {
            deviceName = DeviceId.getDeviceId(prefs().context);
        }
        return deviceName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        prefs().setAirpodsTypeId(orientation);
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        prefs().setHeadsetTypeFlag(volume);
    }

    public int getWidgetStyle() {
        return widgetStyle;
    }

    public void setWidgetStyle(int widgetStyle) {
        this.widgetStyle = widgetStyle;
        prefs().setDoubleClickEventId(widgetStyle);
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getWidgetSize() {
        return widgetSize;
    }

    public void setWidgetSize(int widgetSize) {
        this.widgetSize = widgetSize;
        prefs().setFourClickEventId(widgetSize);
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(int lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        prefs().setNotificationTypeId(lastUpdateTime);
    }

    public boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        prefs().setPauseWhenPutOff(notifyEnabled);
    }

    public boolean getPopupEnabled() {
        return popupEnabled;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
        prefs().setPlayWhenWear(popupEnabled);
    }

    public boolean getAutoShowPopup() {
        return autoShowPopup;
    }

    public void setAutoShowPopup(boolean autoShowPopup) {
        this.autoShowPopup = autoShowPopup;
        prefs().setNotifyOn(autoShowPopup);
    }

    public int getWidgetTheme() {
        return widgetTheme;
    }

    public void setWidgetTheme(int widgetTheme) {
        this.widgetTheme = widgetTheme;
        prefs().setLanguage(widgetTheme);
    }

    public boolean getShowOnLock() {
        return showOnLock;
    }

    public void setShowOnLock(boolean showOnLock) {
        this.showOnLock = showOnLock;
        prefs().setFilterData(showOnLock);
    }

    public boolean getShowHeadset() {
        return showHeadset;
    }

    public void setShowHeadset(boolean showHeadset) {
        this.showHeadset = showHeadset;
        prefs().setExcludeFromRecents(showHeadset);
    }

    public int getLeftBatteryLevel() {
        return leftBatteryLevel;
    }

    public void setLeftBatteryLevel(int color) {
        this.leftBatteryLevel = color;
        prefs().setWearBatteryCharge(color);
    }

    public int getLeftStatus() {
        return leftStatus;
    }

    public void setLeftStatus(int color) {
        this.leftStatus = color;
        prefs().setWearFirmwareCode(color);
    }

    public int getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(int color) {
        this.rightStatus = color;
        prefs().setWearDeviceCode(color);
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int color) {
        this.caseStatus = color;
        prefs().setWearTouchBatteryCode(color);
    }

    public boolean getShowBattery() {
        return showBattery;
    }

    public void setShowBattery(boolean showBattery) {
        this.showBattery = showBattery;
        prefs().setLowLatency(showBattery);
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
        prefs().setReceiveDataMode(statusFlag);
    }

    public boolean isTileRefreshEnabled() {
        return tileRefreshEnabled;
    }

    public void setTileRefreshEnabled(boolean tileRefreshEnabled) {
        this.tileRefreshEnabled = tileRefreshEnabled;
        prefs().setWaitForContact(tileRefreshEnabled);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        prefs().setDeviceCodeType(displayMode);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        prefs().setAutoTimerInterval(maxCount);
    }

    public int getTouchMode() {
        return touchMode;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
        prefs().setTouchMode(touchMode);
    }

    public int getBatteryLowThreshold() {
        return batteryLowThreshold;
    }

    public void setBatteryLowThreshold(int batteryLowThreshold) {
        this.batteryLowThreshold = batteryLowThreshold;
        prefs().setKfrId(batteryLowThreshold);
    }

    public boolean getKeyguardBypass() {
        return keyguardBypass;
    }

    public void setKeyguardBypass(boolean keyguardBypass) {
        this.keyguardBypass = keyguardBypass;
        prefs().setPopWindow(keyguardBypass);
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        prefs().setWearConnectRetry(minCount);
    }

    public int getLeftBattery() {
        return leftBattery;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
        prefs().setWearTouchMode(leftBattery);
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
        prefs().setLastRefreshMode(rightBattery);
    }

    public boolean getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(boolean showPriority) {
        this.showPriority = showPriority;
        prefs().setDeviceCodeFlag(showPriority);
    }

    public boolean getCaseCharging() {
        return caseCharging;
    }

    public void setCaseCharging(boolean caseCharging) {
        this.caseCharging = caseCharging;
        prefs().setWearHasWearDevice(caseCharging);
    }
}
