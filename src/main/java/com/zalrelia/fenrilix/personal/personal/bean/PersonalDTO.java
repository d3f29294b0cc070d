/*
 * Holds a user account, an order and device details, and when an order is attached together with a
 * Context, stamps that order's channel with a comma-separated summary of the app and the phone.
 * The summary is built by getGoogleChannelMsg from ChannelFacade, AppVersion, Build and the
 * default Locale, and it is written only through setOrder.
 */
package com.zalrelia.fenrilix.personal.personal.bean;

import android.content.Context;
import android.os.Build;

import app.device.AppVersion;
import app.util.ChannelFacade;

import com.mivorio.loginbase.login.bean.UserAccountDTO;
import com.mivorio.paybase.bean.OrderDTO;

import java.util.Locale;

public class PersonalDTO {

    private UserAccountDTO account;
    private OrderDTO order;
    /**
     * Public, unlike the other two fields, so callers can read or replace it without going through
     * getDevice or setDevice.
     */
    public DeviceDTO device;

    /**
     * 生成Google渠道信息
     * @return 以“,”隔开的字符串
     */
    private static String getGoogleChannelMsg(Context context) {

        StringBuilder msg = new StringBuilder();

        // Fields come in a fixed order: the literal 1, the channel, version code, version name, OS
        // release, SDK level, language, model and brand, each followed by a comma except the last.
        msg.append(1)
                .append(",")
                .append(ChannelFacade.getChannel(context))
                .append(",");

        try{
            msg.append(AppVersion.getVersionCode(context))
                    .append(",")
                    .append(AppVersion.getVersionName(context))
                    .append(",")
                    .append(Build.VERSION.RELEASE)
                    .append(",")
                    .append(Build.VERSION.SDK_INT)
                    .append(",")
                    .append(Locale.getDefault().getLanguage())
                    .append(",")
                    .append(Build.MODEL)
                    .append(",")
                    .append(Build.BRAND);
        } catch (Exception e){
            // If a version lookup throws, the exception message is appended straight after the
            // channel prefix and the remaining fields are left out, so readers of the string
            // cannot rely on a fixed field count.
            e.printStackTrace();
            msg.append(e.getMessage());
        }

        return msg.toString();

    }

    public UserAccountDTO getAccount() {
        return account;
    }

    public DeviceDTO getDevice() {
        return device;
    }

    public OrderDTO getOrder() {
        return order;
    }

    public void setAccount(UserAccountDTO account) {
        this.account = account;
    }

    public void setDevice(DeviceDTO device) {
        this.device = device;
    }

    public void setOrder(OrderDTO order, Context context) {
        this.order = order;
        // The order is stored even when null; the channel is only stamped when both the order and
        // the context are non-null.
        if (order != null && context != null)
            order.setChannel(getGoogleChannelMsg(context));
    }
}
