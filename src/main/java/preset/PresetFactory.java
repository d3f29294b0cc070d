/*
 * Builds fixed HeadsetStatus samples whose left, right and case levels and charging flags are set
 * directly. createPreset maps ids 0 to 8 onto the builders and returns null for any other id. Each
 * call returns a new object, so callers can change it without affecting later presets.
 */
package preset;

import app.headset.state.HeadsetStatus;

/**
 * Utility for creating predefined status presets.
 */
public class PresetFactory {

  /**
   * Example: id 3 calls createRightLowPreset and yields left 0x0F, right 6 and case 7, with no
   * charging flags.
   */
  public static HeadsetStatus createPreset(int presetId) {
    switch (presetId) {
      case 0:
        return createLeftWithFlagPreset();
      case 1:
        return createFullWithFlagsPreset();
      case 2:
        return createRightPreset();
      case 3:
        return createRightLowPreset();
      case 4:
        return createFullPreset();
      case 5:
        return createLeftLowPreset();
      case 6:
        return createLowPreset();
      case 7:
        return createLowLeftPreset();
      case 8:
        return createLeftPreset();
      default:
        return null;
    }
  }

  /**
   * All three levels are 0x0F. The charging flags keep the HeadsetStatus defaults, as in every
   * preset except ids 0 and 1.
   */
  public static HeadsetStatus createFullPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(0x0F);
    s.setRightBattery(0x0F);
    s.setCaseBattery(0x0F);
    return s;
  }

  /**
   * Left is 6 while right and case are 0x0F.
   */
  public static HeadsetStatus createLowLeftPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(6);
    s.setRightBattery(0x0F);
    s.setCaseBattery(0x0F);
    return s;
  }

  /**
   * Left is 5, right 0x0F and case 7.
   */
  public static HeadsetStatus createRightPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(5);
    s.setRightBattery(0x0F);
    s.setCaseBattery(7);
    return s;
  }

  /**
   * Mirror of id 7: right is 6 while left and case are 0x0F.
   */
  public static HeadsetStatus createLeftPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(0x0F);
    s.setRightBattery(6);
    s.setCaseBattery(0x0F);
    return s;
  }

  public static HeadsetStatus createRightLowPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(0x0F);
    s.setRightBattery(6);
    s.setCaseBattery(7);
    return s;
  }

  /**
   * Same bud levels as id 1 but with case 0x0F and no charging flags.
   */
  public static HeadsetStatus createLowPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(6);
    s.setRightBattery(6);
    s.setCaseBattery(0x0F);
    return s;
  }

  /**
   * Levels are 6, 6 and 7, not 0x0F. Both charging flags are set.
   */
  public static HeadsetStatus createFullWithFlagsPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(6);
    s.setRightBattery(6);
    s.setCaseBattery(7);
    s.setLeftCharging(true);
    s.setRightCharging(true);
    return s;
  }

  /**
   * Left 5 and right 6, with the case at 0x0F.
   */
  public static HeadsetStatus createLeftLowPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(5);
    s.setRightBattery(6);
    s.setCaseBattery(0x0F);
    return s;
  }

  /**
   * Same levels as id 5 except the case (7); only the left charging flag is set.
   */
  public static HeadsetStatus createLeftWithFlagPreset() {
    HeadsetStatus s = new HeadsetStatus();
    s.setLeftBattery(5);
    s.setRightBattery(6);
    s.setCaseBattery(7);
    s.setLeftCharging(true);
    return s;
  }
}
