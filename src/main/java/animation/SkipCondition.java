package animation;

/**
 * Asked by a guide when its clip ends: true stops the clip from looping on.
 */
public interface SkipCondition {
    boolean isSkipped();
}
