package app.zentenix;

import app.island.request.IslandRequest;

/**
 * Plays the island's expand and collapse for a request.
 */
public interface IslandAnimator {
    void cancel();

    void setListener(IslandRequest request);

    void start(IslandRequest request);

    void shrink();
}
