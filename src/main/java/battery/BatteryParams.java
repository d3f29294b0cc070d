package battery;

/**
 * Levels a battery view treats specially: the one that means disconnected (nothing drawn) and
 * the one at or below which it is low.
 */
public class BatteryParams {
    public int disconnectBattery;
    public int lowPower;

    public BatteryParams(int disconnectBattery, int lowPower) {
        this.disconnectBattery = disconnectBattery;
        this.lowPower = lowPower;
    }

    public int getDisconnectBattery() {
        return disconnectBattery;
    }

    public int getLowPower() {
        return lowPower;
    }
}
