package keyoption;

/**
 * Source of the key options a key-dependent settings row belongs to.
 */
public interface KeyOptionsSource {
}
