package app.order;

import android.content.Context;

import com.mivorio.paybase.bean.OrderDTO;

import app.fenrilix.core.AppPreferences;
import app.util.JsonUtils;

/**
 * The paid order the pay screens stored (AppPreferences.setOrder writes it as JSON under "order"),
 * read back as an OrderDTO; null when none is stored or it can't be read.
 */
public class OrderInfoLoader {

    public static OrderDTO loadOrder(Context context) {
        return JsonUtils.fromJson(AppPreferences.getInstance().getOrder(), OrderDTO.class);
    }
}
