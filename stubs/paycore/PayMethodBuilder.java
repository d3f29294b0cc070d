/*
 * Stand-in for the pay SDK's builder of the pay-method list (not served).
 */
package paycore;

import android.app.Activity;

import com.mivorio.paybase.bean.PayMethodItem;
import com.mivorio.paybase.bean.PayParams;

import java.util.List;

public interface PayMethodBuilder {
    List<PayMethodItem> build(Activity activity, PayCallback callback, PayParams params);
}
