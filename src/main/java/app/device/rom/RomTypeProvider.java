package app.device.rom;

/**
 * Supplies the device's ROM code; RomTypeDetector lists the codes.
 */
public interface RomTypeProvider {
    int getRomType();
}
