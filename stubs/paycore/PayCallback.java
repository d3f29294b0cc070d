/*
 * Stand-in for the pay SDK's callback into the pay-method list (not served).
 */
package paycore;

import com.mivorio.paybase.bean.OrderDTO;

public interface PayCallback {
    void onUnlock();

    void onClearPendingOrder();

    void onPaySuccess();

    void onSaveOrder(OrderDTO orderDTO);

    void onPayStart();

    OrderDTO getCachedOrder();

    void onPayStop();
}
