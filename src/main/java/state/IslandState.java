package state;

import com.mivorio.zentenix.bean.DIParams;

/**
 * A transition of the island from its start params to its end params.
 */
public interface IslandState {
    DIParams getStartParams();

    DIParams getEndParams();
}
