package contract;

import com.mivorio.zentenix.bean.DIParams;

import island.content.ContentParams;

/**
 * An island content view: takes the layout params of its island and the data it shows.
 */
public interface DIContent {
    void updateInitParams(DIParams params);

    void setParams(ContentParams params);
}
