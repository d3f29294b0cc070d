package listener;

import com.mivorio.zentenix.bean.DIParams;

/**
 * Told when the params of the page at index change.
 */
public interface ParamsChangeListener {
    void onParamChanged(int index, DIParams params);
}
