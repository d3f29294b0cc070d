/*
 * Listener for the island's collapse and expand transitions.
 */
package app.island.state;

public interface IslandStateListener
{

	void onCollapse();

	void onExpand();
}
