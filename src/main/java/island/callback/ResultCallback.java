/*
 * Callback for an operation's outcome: success, failure with a throwable, or cancellation.
 */
package island.callback;

public interface ResultCallback {
    void onSuccess();

    void onError(Throwable e);

    void onCancel();
}
