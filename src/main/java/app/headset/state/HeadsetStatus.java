/*
 * Mutable snapshot of one headset's reported state: a battery level for each ear and for the case,
 * charging and in-ear flags, and mode, pairing, lock, visibility and pending markers. A battery
 * field equal to UNSET_VALUE means no level was reported. Both hasBatteryData and
 * LayoutCalculator.determineState branch on that marker. matches compares two snapshots on the
 * battery, charging and in-ear fields only, and clone gives a shallow copy.
 */
package app.headset.state;

public class HeadsetStatus extends StateBase {
    /**
     * Marks a battery level that has not been reported; all three battery fields start at it, and
     * determineState treats any other value as a present part.
     */
    public static int UNSET_VALUE = -1;
    // 左耳电池电量
    public int leftBattery =UNSET_VALUE;
    // 右耳电池电量
    public int rightBattery =UNSET_VALUE;
    // 充电盒电池电量
    public int caseBattery =UNSET_VALUE;
    // 左耳是否在充电
    public boolean leftCharging = false;
    // 右耳是否在充电
    public boolean rightCharging = false;
    // 充电盒是否在充电
    public boolean caseCharging = false;
    // 充电盒盖是否被锁定
    public boolean locked ;
    // 充电盒内是否有耳机
    public boolean inCase;
    /**
     * Object.clone copies this reference, so a clone and its original share the same EarFlags
     * object.
     */
    public EarFlags flags = new EarFlags();
    public boolean paired = false; //是否配对
    public long timestamp = 0;
    public boolean leftInEar = false; //左耳是否入耳
    public boolean rightInEar = false; //右耳是否入耳
    /**
     * The constructor sets this to 2; setMode and getMode write and read this same field.
     */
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

    public void setLeftInEar(boolean leftInEar) {
        this.leftInEar = leftInEar;
    }

    public void setRightInEar(boolean rightInEar) {
        this.rightInEar = rightInEar;
    }

    /**
     * Repeats the field initialisers and also sets locked to false and advancedMode to 2; inCase
     * is not assigned here and keeps Java's default of false.
     */
    public HeadsetStatus() {
        leftBattery=UNSET_VALUE;
        rightBattery=UNSET_VALUE;
        caseBattery=UNSET_VALUE;
        leftCharging =false;
        rightCharging =false;
        caseCharging = false;
        // A new EarFlags for each constructed status, so two statuses built this way do not share
        // flags.
        flags = new EarFlags();
        paired = false;
        timestamp = 0;
        leftInEar = false;
        rightInEar = false;
        locked = false;
        advancedMode = 2;
        visibility = false;
        pending =false;
    }


    /**
     * Only battery levels, charging and in-ear are compared. Differences in
     * timestamp, flags, mode, paired, locked, inCase, pending or visibility still count as a
     * match. A null argument never matches.
     */
    public boolean matches(HeadsetStatus newState) {
        if(newState==null){
            return false;
        }
        // Battery values are compared as raw ints, so an unset -1 matches only another -1, never a
        // real level.
        return leftBattery == newState.leftBattery &&
                rightBattery == newState.rightBattery &&
                caseBattery == newState.caseBattery &&
                leftCharging == newState.leftCharging &&
                rightCharging == newState.rightCharging &&
                caseCharging == newState.caseCharging &&
                leftInEar== newState.leftInEar&&
                rightInEar == newState.rightInEar;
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

    public boolean isCaseCharging() {
        return caseCharging;
    }

    public boolean isLeftCharging() {
        return leftCharging;
    }

    public boolean isRightCharging() {
        return rightCharging;
    }

    public boolean isInCase() {
        return inCase;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * True when at least one of the three levels was reported: left -1, right -1 and case 40 gives
     * true, and only all three at UNSET_VALUE gives false.
     */
    public boolean hasBatteryData() {
        return leftBattery!=UNSET_VALUE||rightBattery!=UNSET_VALUE||caseBattery!=UNSET_VALUE;
    }

    public boolean isLeftInEar() {
        return leftInEar;
    }

    public boolean isRightInEar() {
        return rightInEar;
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

    public void setCaseCharging(boolean caseCharging) {
        this.caseCharging = caseCharging;
    }

    public void setLeftCharging(boolean leftCharging) {
        this.leftCharging = leftCharging;
    }

    public void setRightCharging(boolean rightCharging) {
        this.rightCharging = rightCharging;
    }




    public void setInCase(boolean inCase) {
        this.inCase = inCase;
    }


    public String toString() {
        // Joins left, right, case and mode with " - ", e.g. "80 - -1 - 45 - 2" when the right
        // level is unset.
        return getLeftBattery() + " - " + getRightBattery() + " - " + getCaseBattery() + " - " + getMode();
    }
    @Override
    public Object clone() {
        Object o=null;
        try{
            // Object.clone copies field by field: the primitive fields become independent, but
            // flags still points to the original's EarFlags.
            o = (HeadsetStatus)super.clone();
        }catch(CloneNotSupportedException e){
            // StateBase implements Cloneable, so super.clone does not throw here; the null start
            // value of o is returned only on this exception.
            e.printStackTrace();
        }
        return o;
    }
}
