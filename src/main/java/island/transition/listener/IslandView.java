/*
 * Declares a show step that takes a Context and a hide step without one.
 */
package island.transition.listener;

import android.content.Context;

public interface IslandView {
    /**
     * 显示
     */
    void show(Context context);

    /**
     * 隐藏
     */
    void hide();
}
