/*
 * Holds each user setting as a field of a lazily created singleton, so reads during the run need
 * no storage access. The fields carry their declared defaults until loaded, and most setters
 * assign the field and then write the same value to AppPreferences, keeping the two equal. The
 * setters for the model, the two click functions and the unlock state then call
 * HeadsetConnectionManager.updateMediaSession, which reads these values back to take or release
 * the media session. The loaded and test flags live only in memory, and the device code is
 * computed once, on first request.
 */
package app.fenrilix.core;

import app.device.DeviceId;

/**
 * The settings the app reads while it runs, held in memory. MyApplication.applySettings loads them
 * from AppPreferences at start-up; every setter writes the new value through to AppPreferences, so
 * it survives a restart. The unlock state is not held here: it is AppPreferences' unlock token.
 */
public class AppSettings {
    /**
     * Null until the first getInstance call; one instance then serves the whole process.
     */
    private static AppSettings instance;

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both saw null from each creating an instance.
     */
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

    /**
     * Looks the AppPreferences singleton up on each use instead of keeping a reference.
     */
    private AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    /** Selected headset model id (AirPodsModelOptions). */
    private int airpodsTypeId;
    /** Model detected from the headset's advertisement. */
    private int headsetTypeFlag = 15;
    /** Double-click and four-click key actions (HeadsetKeyOptions). */
    private int doubleClickEventId = 3;
    private int fourClickEventId = 2;
    /** Notification type: 1 text, 2 picture, 3 dark. */
    private int notificationTypeId = 2;
    /** Pause when a pod is taken out; play when it is worn again. */
    private boolean pauseWhenPutOff;
    private boolean playWhenWear;
    /** Battery notification on. */
    private boolean notifyOn = true;
    /** Language id (LanguageOptions). */
    private int language;
    /**
     * Plain flags that default to false; their setters only store and persist them.
     */
    private boolean filterData;
    private boolean excludeFromRecents;
    /** Widget colours. */
    private int widgetBackgroundColor = AppPreferences.DEFAULT_WIDGET_BACKGROUND_COLOR;
    /**
     * Like the background colour, these start at the AppPreferences default constants until loaded
     * values replace them.
     */
    private int widgetTextColor = AppPreferences.DEFAULT_WIDGET_TEXT_COLOR;
    private int widgetDividerColor = AppPreferences.DEFAULT_WIDGET_DIVIDER_COLOR;
    private int widgetTitleColor = AppPreferences.DEFAULT_WIDGET_TITLE_COLOR;
    /** Low-latency scanning. */
    private boolean lowLatency = true;
    /** Advertisement decoding mode: 0 reads framed packets with the legacy decoder. */
    private int receiveDataMode;
    private boolean tileRefreshEnabled;
    /** Status-bar icon set of the battery notification. */
    private int notificationIconStyle;
    /** Popup auto-close option id (AutoCloseOptions). */
    private int autoTimerInterval;
    /** Theme mode. */
    private int themeMode;
    /** Key-replace choice (TapCallOptions). */
    private int keyReplaceTaps;
    /** Popup window on. */
    private boolean popWindow;
    /** Popup style: width margin, vertical margin, battery or animation first. */
    private int popupWidthOffset = AppPreferences.DEFAULT_POPUP_WIDTH_OFFSET;
    /**
     * Both default to 0, while the width offset starts at its AppPreferences default.
     */
    private int popupYOffset;
    private int popupAnimationOrder;
    /** Swap the left and right levels. */
    private boolean swapLeftRight;
    /** Widgets show the case as charging. */
    private boolean caseCharging;

    /**
     * Kept only in memory: no setter writes these to AppPreferences, so both start false in every
     * new process.
     */
    private boolean loaded;
    private boolean enabledTest;
    /**
     * Null until getDeviceName first computes it, then reused for the rest of the process.
     */
    private String deviceName;

    public boolean isReady() {
        // Read from AppPreferences on every call rather than cached, so it follows any change to
        // the stored state.
        return prefs().isUnlocked();
    }

    public void setReady(boolean ready) {
        // The state is stored before the media session is rechecked, because updateMediaSession
        // reads isReady: locking releases the session, and unlocking may take it.
        prefs().setUnlockState(ready);
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    /** The pay screens' name for the same unlock state as isReady. */
    public boolean isUnlocked() {
        return isReady();
    }

    public void setUnlocked(boolean unlocked) {
        // Goes through setReady, so the media session is rechecked here too.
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
        // Computed by DeviceId with the context that AppPreferences holds, so that context must be
        // set before the first call; later calls return the cached string.
        if (deviceName == null) {
            deviceName = DeviceId.getDeviceId(prefs().context);
        }
        return deviceName;
    }

    public int getAirpodsTypeId() {
        return airpodsTypeId;
    }

    public void setAirpodsTypeId(int airpodsTypeId) {
        this.airpodsTypeId = airpodsTypeId;
        prefs().setAirpodsTypeId(airpodsTypeId);
        // updateMediaSession takes the session only for AIRPODS_1 or AIRPODS_2, so choosing
        // another model releases it even while a key function is set.
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getHeadsetTypeFlag() {
        return headsetTypeFlag;
    }

    /**
     * Only stored and persisted; unlike the model id, this setter leaves the media session alone.
     */
    public void setHeadsetTypeFlag(int headsetTypeFlag) {
        this.headsetTypeFlag = headsetTypeFlag;
        prefs().setHeadsetTypeFlag(headsetTypeFlag);
    }

    public int getDoubleClickEventId() {
        return doubleClickEventId;
    }

    public void setDoubleClickEventId(int doubleClickEventId) {
        this.doubleClickEventId = doubleClickEventId;
        prefs().setDoubleClickEventId(doubleClickEventId);
        // While connected, unlocked and on a supported model, the session is held if either click
        // function differs from HeadsetKeyOptions.CLOSE; e.g. double-click set to CLOSE with
        // four-click still active keeps it, and both set to CLOSE releases it.
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getFourClickEventId() {
        return fourClickEventId;
    }

    public void setFourClickEventId(int fourClickEventId) {
        this.fourClickEventId = fourClickEventId;
        prefs().setFourClickEventId(fourClickEventId);
        // Rechecks the session by the same rule as the double-click setter.
        HeadsetConnectionManager.getInstance().updateMediaSession();
    }

    public int getNotificationTypeId() {
        return notificationTypeId;
    }

    public void setNotificationTypeId(int notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
        // Stored only; nothing in this class redraws the notification with the new type.
        prefs().setNotificationTypeId(notificationTypeId);
    }

    public boolean getPauseWhenPutOff() {
        return pauseWhenPutOff;
    }

    public void setPauseWhenPutOff(boolean pauseWhenPutOff) {
        this.pauseWhenPutOff = pauseWhenPutOff;
        // These two flags are stored and persisted without any further action here.
        prefs().setPauseWhenPutOff(pauseWhenPutOff);
    }

    public boolean getPlayWhenWear() {
        return playWhenWear;
    }

    public void setPlayWhenWear(boolean playWhenWear) {
        this.playWhenWear = playWhenWear;
        prefs().setPlayWhenWear(playWhenWear);
    }

    public boolean getNotifyOn() {
        return notifyOn;
    }

    public void setNotifyOn(boolean notifyOn) {
        this.notifyOn = notifyOn;
        // Stored only; the notification is not shown or hidden from here.
        prefs().setNotifyOn(notifyOn);
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
        // Stored only; this class does not change the app's locale.
        prefs().setLanguage(language);
    }

    public boolean getFilterData() {
        return filterData;
    }

    public void setFilterData(boolean filterData) {
        this.filterData = filterData;
        prefs().setFilterData(filterData);
    }

    public boolean getExcludeFromRecents() {
        return excludeFromRecents;
    }

    public void setExcludeFromRecents(boolean excludeFromRecents) {
        this.excludeFromRecents = excludeFromRecents;
        prefs().setExcludeFromRecents(excludeFromRecents);
    }

    public int getWidgetBackgroundColor() {
        return widgetBackgroundColor;
    }

    public void setWidgetBackgroundColor(int color) {
        this.widgetBackgroundColor = color;
        // Each widget colour setter stores and persists its value without redrawing any widget.
        prefs().setWidgetBackgroundColor(color);
    }

    public int getWidgetTextColor() {
        return widgetTextColor;
    }

    public void setWidgetTextColor(int color) {
        this.widgetTextColor = color;
        prefs().setWidgetTextColor(color);
    }

    public int getWidgetDividerColor() {
        return widgetDividerColor;
    }

    public void setWidgetDividerColor(int color) {
        this.widgetDividerColor = color;
        prefs().setWidgetDividerColor(color);
    }

    public int getWidgetTitleColor() {
        return widgetTitleColor;
    }

    public void setWidgetTitleColor(int color) {
        this.widgetTitleColor = color;
        prefs().setWidgetTitleColor(color);
    }

    public boolean getLowLatency() {
        return lowLatency;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
        // Only the stored value changes; a scan already running is not restarted from here.
        prefs().setLowLatency(lowLatency);
    }

    public int getReceiveDataMode() {
        return receiveDataMode;
    }

    public void setReceiveDataMode(int receiveDataMode) {
        this.receiveDataMode = receiveDataMode;
        prefs().setReceiveDataMode(receiveDataMode);
    }

    public boolean isTileRefreshEnabled() {
        return tileRefreshEnabled;
    }

    public void setTileRefreshEnabled(boolean tileRefreshEnabled) {
        this.tileRefreshEnabled = tileRefreshEnabled;
        // Stored only, as are the icon style, auto-close, theme and key-replace values below.
        prefs().setTileRefreshEnabled(tileRefreshEnabled);
    }

    public int getNotificationIconStyle() {
        return notificationIconStyle;
    }

    public void setNotificationIconStyle(int notificationIconStyle) {
        this.notificationIconStyle = notificationIconStyle;
        prefs().setNotificationIconStyle(notificationIconStyle);
    }

    public int getAutoTimerInterval() {
        return autoTimerInterval;
    }

    public void setAutoTimerInterval(int autoTimerInterval) {
        this.autoTimerInterval = autoTimerInterval;
        prefs().setAutoTimerInterval(autoTimerInterval);
    }

    public int getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
        prefs().setThemeMode(themeMode);
    }

    public int getKeyReplaceTaps() {
        return keyReplaceTaps;
    }

    public void setKeyReplaceTaps(int keyReplaceTaps) {
        this.keyReplaceTaps = keyReplaceTaps;
        prefs().setKeyReplaceTaps(keyReplaceTaps);
    }

    public boolean getPopWindow() {
        return popWindow;
    }

    public void setPopWindow(boolean popWindow) {
        this.popWindow = popWindow;
        // refreshPopup reads this through getPopWindow, so turning it on shows no popup until
        // refreshPopup next runs.
        prefs().setPopWindow(popWindow);
    }

    public int getPopupWidthOffset() {
        return popupWidthOffset;
    }

    public void setPopupWidthOffset(int popupWidthOffset) {
        this.popupWidthOffset = popupWidthOffset;
        // The popup layout values are only stored; nothing here resizes a window already shown.
        prefs().setPopupWidthOffset(popupWidthOffset);
    }

    public int getPopupYOffset() {
        return popupYOffset;
    }

    public void setPopupYOffset(int popupYOffset) {
        this.popupYOffset = popupYOffset;
        prefs().setPopupYOffset(popupYOffset);
    }

    public int getPopupAnimationOrder() {
        return popupAnimationOrder;
    }

    public void setPopupAnimationOrder(int popupAnimationOrder) {
        this.popupAnimationOrder = popupAnimationOrder;
        prefs().setPopupAnimationOrder(popupAnimationOrder);
    }

    public boolean getSwapLeftRight() {
        return swapLeftRight;
    }

    public void setSwapLeftRight(boolean swapLeftRight) {
        this.swapLeftRight = swapLeftRight;
        // Stored only; levels already on screen are not swapped from here.
        prefs().setSwapLeftRight(swapLeftRight);
    }

    public boolean getCaseCharging() {
        return caseCharging;
    }

    public void setCaseCharging(boolean caseCharging) {
        this.caseCharging = caseCharging;
        // Persisted like the rest; this setter does not tell the widgets of the change.
        prefs().setCaseCharging(caseCharging);
    }
}
