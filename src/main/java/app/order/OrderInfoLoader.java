package app.order;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivorio.paybase.bean.OrderDTO;

import app.fenrilix.core.AppPreferences;

/**
 * The paid order the pay screens stored (AppPreferences.setOrder writes it as JSON under "order"),
 * read back as an OrderDTO; null when none is stored or it can't be read.
 */
public class OrderInfoLoader {

    public static OrderDTO loadOrder(Context context) {
        String json = AppPreferences.getInstance().getOrder();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, OrderDTO.class);
        } catch (Exception e) {
            return null;
        }
    }
}
