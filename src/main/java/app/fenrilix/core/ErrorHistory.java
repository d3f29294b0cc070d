package app.fenrilix.core;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.headset.state.TextValue;

/**
 * The error messages of this run, each once, for the settings screen's error panel.
 */
public class ErrorHistory {
    private static ErrorHistory instance;
    private final List<String> messages = new ArrayList<>();

    public static synchronized ErrorHistory getInstance() {
        if (instance == null) {
            instance = new ErrorHistory();
        }
        return instance;
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void clearMessages() {
        messages.clear();
    }

    public synchronized void addUnique(String message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    /**
     * Adds the message and tells the panel's subscribers with a TextValue event.
     */
    public void reportError(String message) {
        addUnique(message);
        TextValue text = new TextValue();
        text.setText(message);
        EventBus.getDefault().post(text);
    }
}
