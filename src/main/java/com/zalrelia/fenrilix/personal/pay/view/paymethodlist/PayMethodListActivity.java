/*
 * Shows a dialog-styled list of payment methods, lets the user pick one, starts payment through
 * that method's presenter and closes with a result. The method list comes from a builder that
 * receives fixed URLs and the shared payCallback. Payment progress arrives as PayResult events on
 * the EventBus, and onMessageEvent turns them into payCallback calls. State is shared through the
 * AppSettings and AppPreferences singletons: the unlocked flag, the paying flag, the pending-order
 * flag and the saved order. The screen finishes with RESULT_OK once unlocked, or with result code
 * 10 when the chosen method needs a login the user lacks.
 */
package com.zalrelia.fenrilix.personal.pay.view.paymethodlist;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import login.UserAccountHelper;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.loginbase.login.bean.UserAccountDTO;
import com.mivorio.paybase.bean.OrderDTO;
import com.mivorio.paybase.bean.PayMethodItem;
import com.mivorio.paybase.bean.PayParams;
import com.mivorio.paybase.bean.PayResult;

import device.LocaleHelper;
import device.NavigationBarHelper;

import app.weblinks.LinkFacade;

import java.util.List;

import app.log.Logger;

import app.order.OrderInfoLoader;

import orderquery.OrderQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paybuilder.DefaultPayMethodBuilder;

import paycore.PayCallback;
import paycore.PayMethodBuilder;

import paymethod.OnPayMethodCheckListener;
import paymethod.PayMethodAdapter;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.AppPreferences;

import utils.AppVersionUtil;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import utils.WindowUtil;

public class PayMethodListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built once in setupRecyclerView and shared with the adapter; onPayClicked searches it by the
     * checked id, and onDestroy releases each item's presenter from it.
     */
    public List<PayMethodItem> payMethods;

    public final int typeOne = 1;
    public final int typeTwo = 2;
    public final int typeThree = 3;

    public final String priceText="US$ 2.49";
    public final String wmzText="WMZ";
    public PayMethodAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Links the pay flow to app state: each method either writes one flag or the order to the
     * settings singletons, returns the loaded order, or finishes the screen.
     */
    public PayCallback payCallback =new PayCallback() {
        @Override
        public void onUnlock() {
            AppSettings.getInstance().setUnlocked(true);
        }

        @Override
        public void onClearPendingOrder() {
            AppPreferences.getInstance().setHasPendingOrder(false);
        }

        @Override
        public void onPaySuccess() {
            finishWithResultOk();
        }

        @Override
        public void onSaveOrder(OrderDTO orderDTO) {
            AppPreferences.getInstance().setOrder(orderDTO);
        }

        @Override
        public void onPayStart() {
            AppPreferences.getInstance().setPaying(true);
        }

        @Override
        public OrderDTO getCachedOrder() {
            return OrderInfoLoader.loadOrder(PayMethodListActivity.this);
        }

        @Override
        public void onPayStop() {
            AppPreferences.getInstance().setPaying(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427371);
        // Must follow setContentView, because registerBus also runs setupViews, which looks up
        // views.
        registerBus();
    }

    private void registerBus(){
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops PayResult events from reaching a destroyed screen; items whose
        // presenter is null are skipped, and every other presenter is released.
        EventBus.getDefault().unregister(this);
        for (PayMethodItem item : this.payMethods) {
            if(item.getPayPresenter()!=null){
                item.getPayPresenter().release();
            }
        }
    }

    public final void exitWithAnimation(){
        overridePendingTransition(2130772015, 2130771998);
        finish();
    }
    /**
     * 创建选中状态变化回调，
     * 当选中的支付方式需要付款价格发生变化时需要回调
     */
    public final OnPayMethodCheckListener createItemCallback() {
        if(!AppVersionUtil.isOverseasVersion(this)){//如果不是海外版，则直接不处理金额
            // Non-overseas builds pass null to the adapter, so no selection callback here updates
            // the price text.
            return null;
        }
        return new OnPayMethodCheckListener() {
            @Override
            public void onItemCheck(int itemType) {
                updatePriceText(itemType);
            }
        };
    }

    /**
     * 根据支付参数构建支付方式列表
     */
    public final List<PayMethodItem> buildPayMethods() {

        PayMethodBuilder absPayBuilder = new DefaultPayMethodBuilder();
        PayParams payParams = new PayParams();
        payParams.setBaseUrl("https://www.payapp.example/");
        payParams.setErrorUrl(LinkFacade.getInstance().getErrorUrl(this));
        payParams.setPaypalUrl("https://www.payapp.example/pay/paypal/paypal_2.html");

        // Only the WebMoney pay page depends on isRussianRegion; the other URLs are fixed or come
        // from LinkFacade.
        if(isRussianRegion()){
            payParams.setWebMoneyPay("https://www.payapp.example/webmoney/pay-ru.html");
        }else{
            payParams.setWebMoneyPay("https://www.payapp.example/webmoney/pay.html");
        }

        payParams.setWebMoneySuccess("https://www.payapp.example/webmoney/success.html");
        payParams.setWebMoneyFail("https://www.payapp.example/webmoney/fail.html");
        // The builder also receives payCallback, the same instance that handleOrder and
        // onMessageEvent drive.
        return absPayBuilder.build(this, payCallback, payParams);
    }


    public final void setupViews() {
        // From API level VANILLA_ICE_CREAM up, the last argument to applyDialogStyle is 40 dp when
        // the navigation bar is visible and 10 dp otherwise; older versions always use 10 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if(NavigationBarHelper.isNavigationBarVisible(this)){
                WindowUtil.applyDialogStyle(this, 1.1f, DisplayUtils.dp2px(this, 40));
            }else{
                WindowUtil.applyDialogStyle(this, 1.1f, DisplayUtils.dp2px(this, 10));
            }
        }else{
            WindowUtil.applyDialogStyle(this, 1.1f, DisplayUtils.dp2px(this, 10));
        }

        setupRecyclerView();
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.activity_pay_method_list_back).setOnClickListener(this);
        if(AppVersionUtil.isOverseasVersion(this)){
            TextView tvPrice=(TextView) findViewById(R.id.price);
            tvPrice.setVisibility(View.GONE);
        }
    }

    public final void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(PayMethodListActivity.this));
        DividerItemDecoration itemSpace = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Dark theme swaps in a different divider drawable; otherwise the default list divider is
        // kept.
        if (AppVersionUtil.isDarkTheme(this)) {
            itemSpace.setDrawable(getDrawable(2131165640));
        }
        recyclerView.addItemDecoration(itemSpace);
        adapter = new PayMethodAdapter(this);

        // Items are set before the check listener, which may be null (see createItemCallback).
        payMethods = buildPayMethods();
        adapter.setItems(payMethods);
        OnPayMethodCheckListener selectedCallback=createItemCallback();
        adapter.setOnCheckListener(selectedCallback);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 获取的用户是否登录
     */
    public final boolean isUserLoggedIn() {
        UserAccountDTO cacheBean = UserAccountHelper.loadAccount(this);
        boolean isLogin = false;
        // Both conditions are required: the logged-in preference alone, or a cached account alone,
        // still counts as logged out.
        if (AppPreferences.getInstance().getLoggedIn() && cacheBean != null) {//是否已经登录
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 判断当前数据是否为俄语区域内
     */
    public final boolean isRussianRegion() {
        String orderType = LocaleHelper.getLanguage();
        String regionLanguage = null;
        // An empty locale language returns false at once, without consulting the app language
        // setting below.
        if (TextUtils.isEmpty(orderType)) {
            return false;
        }

        try {
            regionLanguage = orderType.toLowerCase();
            // Example: "ru-RU" lowers to "ru-ru" and matches, while "en" falls through to the app
            // language setting.
            if (regionLanguage.startsWith("ru")) return true;
        } catch (Exception e) {
            return false;
        }

        // Falls back to the in-app language choice and compares it with the fixed value 4.
        return AppSettings.getInstance().getLanguage() == 4;
    }

    /**
     * 更新价格
     */
    public final void updatePriceText(int itemType){
        TextView tvPrice=(TextView) findViewById(R.id.price);
        // Item type 5 shows the WMZ label; every other type shows the fixed dollar price.
        if(itemType== 5){
            tvPrice.setText(wmzText);
        }else{
            tvPrice.setText(priceText);
        }
    }

    /**
     * 支付按钮点击
     */
    public final void onPayClicked() {
        // Only the item whose id matches the adapter's checked id is acted on; if none matches,
        // the click does nothing.
        for (PayMethodItem payMethodItem : this.payMethods) {
            if (payMethodItem.getId() == this.adapter.getCheckedId()) {

                if (payMethodItem.isNeedLogin() && !isUserLoggedIn()) {//该支付方式需要登录
                    // Result code 10 tells the caller that the chosen method needs a login, and
                    // the screen closes instead of paying.
                    setResult(10);
                    exitWithAnimation();
                    return;
                }

                // A matching item without a presenter ends the search without paying.
                if (payMethodItem.getPayPresenter() != null) {
                    payMethodItem.getPayPresenter().pay();
                }
                return;
            }

        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.btn_pay){
            onPayClicked();
        }else if(id==R.id.activity_pay_method_list_back){
            exitWithAnimation();
        }
    }

    public final void finishWithResultOk() {
        setResult(RESULT_OK);
        exitWithAnimation();
    }


    /**
     * 处理订单：订单为空时提示支付失败，否则保存订单并关闭页面
     */
    public final void handleOrder(OrderDTO orderDTO) {
        // The paying flag is set first, even for a null order; a null order only shows a failure
        // toast and leaves the screen open.
        payCallback.onPayStart();
        if (orderDTO == null) {
            ToastUtils.showShortToast(getString(2131755484));
            return;
        }

        // On success the steps run in this order: unlock, save the order, clear the pending-order
        // flag, then finish with RESULT_OK, so every flag is written before the screen closes.
        payCallback.onUnlock();
        payCallback.onSaveOrder(orderDTO);
        payCallback.onClearPendingOrder();
        payCallback.onPaySuccess();
    }

    public final void handleCachedOrder() {
        // Same as handleOrder, except the order comes from OrderInfoLoader rather than from the
        // event.
        OrderDTO orderDTO = OrderInfoLoader.loadOrder(this);
        handleOrder(orderDTO);
    }


    /**
     * Delivered on the main thread, so the view and finish calls inside are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResult pResult) {
        if (pResult == null) {
            Logger.error("pResult == null");
            return;
        }
        // Code 1 only marks the paying flag; codes 2 and 4 handle the event's order; code 3
        // handles the loaded order; code 5 queries by trade number and type with payCallback;
        // other codes are ignored.
        switch (pResult.getResultCode()) {
            case 1:
                payCallback.onPayStart();
                break;
            case 2:
            case 4:
                handleOrder(pResult.getOrder());
                break;
            case 3:
                handleCachedOrder();

                break;
            case 5:
                OrderDTO orderDTO = pResult.getOrder();
                // A code-5 event without an order is dropped silently.
                if (orderDTO != null) {
                    OrderQuery.query(this, payCallback, orderDTO.getOutTradeNo(), orderDTO.getType());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so an already-unlocked
        // user sees the screen close at once with RESULT_OK.
        if (AppSettings.getInstance().isUnlocked()) {//如果用户已经解锁功能
            finishWithResultOk();
        }
    }
}
