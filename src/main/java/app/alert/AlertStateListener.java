package app.alert;

/**
 * Told when the find-device alert sound starts and stops.
 */
public interface AlertStateListener {
    void onAlertStateChanged(boolean playing);
}
