package listener;

/**
 * Formats the value a seek bar shows and receives each new value.
 */
public interface ValueListener {
    CharSequence format(int value);

    void onChange(int value);
}
