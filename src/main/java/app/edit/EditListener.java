/*
 * Callback pair: one receives the previous and new AlphaState, the other signals a reset.
 */
package app.edit;

import app.headset.visual.AlphaState;

public interface EditListener {
    void onChanged(AlphaState previousState, AlphaState newState);
    void onReset();
}
