package pay;

import com.mivorio.paybase.bean.OrderDTO;

/**
 * Stand-in for the in-app purchase callback of the maker's pay SDK (not served).
 */
public interface PayCallback {
    void onStart();

    void onSuccess(OrderDTO dto);

    void onError(String errorMsg);
}
