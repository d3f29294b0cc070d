/*
 * Stand-in for the pay SDK's order query (not served): every order answers unpaid, so paying stops
 * and nothing unlocks.
 */
package orderquery;

import android.content.Context;

import com.zalrelia.fenrilix.R;

import app.util.ToastUtils;
import paycore.PayCallback;

public class OrderQuery {

    public static void query(Context context, PayCallback callback, String outTradeNo, int type) {
        ToastUtils.showShortToast(context.getString(R.string.order_not_paid));
        callback.onPayStop();
    }
}
