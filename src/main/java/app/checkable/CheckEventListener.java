package app.checkable;

/**
 * Told when the user checks or unchecks a CheckableButton.
 */
public interface CheckEventListener {
    void onChecked();

    void onUnchecked();
}
