/*
 * Stand-in for the pay SDK's listener of the checked pay method (not served).
 */
package paymethod;

public interface OnPayMethodCheckListener {
    void onItemCheck(int itemType);
}
