/*
 * Stand-in for the in-app purchase callback of the maker's pay SDK (not served).
 */
package pay;

import com.mivorio.paybase.bean.OrderDTO;

public interface PayCallback {
    void onStart();

    void onSuccess(OrderDTO dto);

    void onError(String errorMsg);
}
