/*
 * Declares three callbacks: expand, collapse, and update, which takes a DIParams and a float
 * scale.
 */
package island.transition.listener;

import com.mivorio.zentenix.bean.DIParams;

public interface IslandListener {
    /**
     * 展开
     */
    void expand();

    /**
     * 收起
     */
    void collapse();

    /**
     * 更新
     */
    void update(DIParams params, float scale);
}
