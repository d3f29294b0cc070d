package island.content;

/**
 * Data handed to an island content view through ZenteNixManager.showContent; each content view
 * checks the concrete type it accepts.
 */
public interface ContentParams {
}
