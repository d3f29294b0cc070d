/*
 * Shared scanner constants: fallback result type, company identifier byte and advertisement
 * subtype.
 */
package ble.scan;

/**
 * 基础扫描
 */
public abstract class BaseScanner implements Scanner {

    public final int defaultType = -1;
    public final int appleCompanyId = 0x4C;
    public final int beaconSubtype = 0x07;

}
