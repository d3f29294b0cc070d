/*
 * Stand-in for the maker's pay SDK (not served): lists WeChat Pay, PayPal and WebMoney (id 5), and
 * each presenter answers unpaid. Paying starts and stops again with a toast; no order comes back,
 * so nothing unlocks.
 */
package paybuilder;

import android.app.Activity;

import com.mivorio.paybase.bean.PayMethodItem;
import com.mivorio.paybase.bean.PayParams;
import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;
import paycore.PayCallback;
import paycore.PayMethodBuilder;
import paycore.PayPresenter;

public class DefaultPayMethodBuilder implements PayMethodBuilder {

    @Override
    public List<PayMethodItem> build(Activity activity, PayCallback callback, PayParams params) {
        List<PayMethodItem> items = new ArrayList<>();
        items.add(new PayMethodItem(1, activity.getString(R.string.pay_method_wechat), false, new UnpaidPresenter(activity, callback)));
        items.add(new PayMethodItem(2, activity.getString(R.string.pay_method_paypal), false, new UnpaidPresenter(activity, callback)));
        items.add(new PayMethodItem(5, activity.getString(R.string.pay_method_webmoney), false, new UnpaidPresenter(activity, callback)));
        return items;
    }

    static class UnpaidPresenter implements PayPresenter {
        private final Activity activity;
        private final PayCallback callback;

        UnpaidPresenter(Activity activity, PayCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void pay() {
            callback.onPayStart();
            ToastUtils.showShortToast(activity.getString(R.string.pay_unavailable));
            callback.onPayStop();
        }

        @Override
        public void release() {
        }
    }
}
