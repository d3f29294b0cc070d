/*
 * Stand-in for the pay SDK's presenter of one pay method (not served): pay() starts paying,
 * release() lets go of what it holds.
 */
package paycore;

public interface PayPresenter {
    void pay();

    void release();
}
