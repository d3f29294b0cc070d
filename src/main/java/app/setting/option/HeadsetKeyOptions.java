/*
 * Supplies the actions that can be assigned to a headset key as select items with ids 0 to 5,
 * reached through one lazily created instance from getInstance().
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

public class HeadsetKeyOptions extends OptionSource {
    public static HeadsetKeyOptions instance;

    public static final int CLOSE = 0;
    public static final int PLAY_PAUSE = 1;
    public static final int PREVIOUS = 2;
    public static final int NEXT = 3;
    public static final int VOICE_ASSISTANT = 4;
    public static final int HEADSET_DEFAULT = 5;

    /**
     * NEXT_ALT equals NEXT (3) and PREVIOUS_ALT equals PREVIOUS (2), so a value stored under
     * either name gets the same list item and the same label from getLabel.
     */
    public static final int NEXT_ALT = 3;
    public static final int PREVIOUS_ALT = 2;

    public static HeadsetKeyOptions getInstance() {
        if (instance == null) {
            synchronized (HeadsetKeyOptions.class) {
                if (instance == null) {
                    instance = new HeadsetKeyOptions();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        ArrayList<SelectItem> items = new ArrayList<>();
        SelectItem close = new SelectItem(CLOSE, context.getString(R.string.close));
        SelectItem play = new SelectItem(PLAY_PAUSE, context.getString(R.string.play_pause));
        SelectItem next = new SelectItem(NEXT, context.getString(R.string.next));
        SelectItem previous = new SelectItem(PREVIOUS, context.getString(R.string.previous));
        SelectItem voiceAssistant = new SelectItem(VOICE_ASSISTANT, context.getString(R.string.voice_assistant));
        SelectItem headsetDefault = new SelectItem(HEADSET_DEFAULT, context.getString(R.string.headset_default));

        // Items are created with next before previous but added previous first, so the list runs
        // in id order 0 to 5; the add order is what the list shows.
        items.add(close);
        items.add(play);
        items.add(previous);
        items.add(next);
        items.add(voiceAssistant);
        items.add(headsetDefault);
        return items;
    }
}
