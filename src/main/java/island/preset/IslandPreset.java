package island.preset;

import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.bean.DISettingConfig;
import com.mivorio.zentenix.view.content.DIBaseContent;

/**
 * One island page: its type (0 basic, 1 headset, 2 charge), tab title, params, the settings shown
 * for it and the content view it expands with (none for basic).
 */
public class IslandPreset {
    public int type;
    public String title;
    public DIParams params;
    public DISettingConfig settingConfig;
    public DIBaseContent content;

    public IslandPreset setType(int type) {
        this.type = type;
        return this;
    }

    public IslandPreset setTitle(String title) {
        this.title = title;
        return this;
    }

    public IslandPreset setParams(DIParams params) {
        this.params = params;
        return this;
    }

    public IslandPreset setSettingConfig(DISettingConfig settingConfig) {
        this.settingConfig = settingConfig;
        return this;
    }

    public IslandPreset setContent(DIBaseContent content) {
        this.content = content;
        return this;
    }

    public int getContentType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public DIParams getParams() {
        return params;
    }

    public DISettingConfig getConfig() {
        return settingConfig;
    }

    public DIBaseContent getContent() {
        return content;
    }
}
