package app.headset.state;

/**
 * Mutable snapshot of the headset. clone() copies fields shallowly, so a copy and its original
 * share one EarFlags object.
 */
public class HeadsetStatus extends StateBase {
    /**
     * A battery field holding this value counts as not reported. hasBatteryData and
     * LayoutCalculator.determineState test against it.
     */
    public static int UNSET_VALUE = -1;
    // 左耳电池电量
    public int leftBattery =UNSET_VALUE;
    // 右耳电池电量
    public int rightBattery =UNSET_VALUE;
    // 充电盒电池电量
    public int caseBattery =UNSET_VALUE;
    // 左耳是否入耳
    public boolean leftInEar = false;
    // 右耳是否入耳
    public boolean rightInEar = false;
    // 充电盒盖是否打开
    public boolean caseOpen = false;
    // 充电盒盖是否被锁定
    public boolean locked ;
    // 充电盒内是否有耳机
    public boolean inCase;
    public EarFlags flags = new EarFlags();
    public boolean paired = false; //是否配对
    public long timestamp = 0;
    public boolean autoConnect = false; //自动连接
    public boolean ancEnabled = false; //ANC模式
    public int advancedMode;
    public boolean pending = false;
    public boolean visibility =false;

    public void setMode(int advancedMode) {
        this.advancedMode = advancedMode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setAncEnabled(boolean ancEnabled) {
        this.ancEnabled = ancEnabled;
    }

    /**
     * advancedMode starts at 2 here, not at the field default of 0. Batteries start as unreported
     * and all booleans start false.
     */
    public HeadsetStatus() {
        leftBattery=UNSET_VALUE;
        rightBattery=UNSET_VALUE;
        caseBattery=UNSET_VALUE;
        leftInEar =false;
        rightInEar =false;
        caseOpen = false;
        flags = new EarFlags();
        paired = false;
        timestamp = 0;
        autoConnect = false;
        ancEnabled = false;
        locked = false;
        advancedMode = 2;
        visibility = false;
        pending =false;
    }


    /**
     * Only battery levels, in-ear, case-open, auto-connect and ANC are compared. Differences in
     * timestamp, flags, mode, paired, locked, inCase, pending or visibility still count as a
     * match. A null argument never matches.
     */
    public boolean matches(HeadsetStatus newState) {
        if(newState==null){
            return false;
        }
        return leftBattery == newState.leftBattery &&
                rightBattery == newState.rightBattery &&
                caseBattery == newState.caseBattery &&
                leftInEar == newState.leftInEar &&
                rightInEar == newState.rightInEar &&
                caseOpen == newState.caseOpen &&
                autoConnect== newState.autoConnect&&
                ancEnabled == newState.ancEnabled;
    }

    public EarFlags getFlags() {
        return flags;
    }

    public int getCaseBattery() {
        return caseBattery;
    }

    public int getMode() { return advancedMode; }

    public long getTimestamp() { return timestamp; }

    public int getLeftBattery() {
        return leftBattery;
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isVisible() {
        return visibility;
    }

    public boolean isCaseOpen() {
        return caseOpen;
    }

    public boolean isLeftInEar() {
        return leftInEar;
    }

    public boolean isRightInEar() {
        return rightInEar;
    }

    public boolean isInCase() {
        return inCase;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * True if at least one of the three levels is reported. It is false only when all three equal
     * UNSET_VALUE.
     */
    public boolean hasBatteryData() {
        return leftBattery!=UNSET_VALUE||rightBattery!=UNSET_VALUE||caseBattery!=UNSET_VALUE;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isAncEnabled() {
        return ancEnabled;
    }


    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setVisible(boolean visible) {
        this.visibility = visible;
    }

    public void setFlags(EarFlags flags) {
        this.flags = flags;
    }

    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }

    public void setCaseOpen(boolean caseOpen) {
        this.caseOpen = caseOpen;
    }

    public void setLeftInEar(boolean leftInEar) {
        this.leftInEar = leftInEar;
    }

    public void setRightInEar(boolean rightInEar) {
        this.rightInEar = rightInEar;
    }




    public void setInCase(boolean inCase) {
        this.inCase = inCase;
    }


    public String toString() {
        // Gives left, right, case and mode, for example "80 - 75 - -1 - 2" when the case level is
        // unreported.
        return getLeftBattery() + " - " + getRightBattery() + " - " + getCaseBattery() + " - " + getMode();
    }
    @Override
    public Object clone() {
        Object o=null;
        try{
            // StateBase implements Cloneable, so super.clone() does not throw here. The copy
            // shares the same flags object with the original.
            o = (HeadsetStatus)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }
}
