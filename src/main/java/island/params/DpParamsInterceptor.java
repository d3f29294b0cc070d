package island.params;

import android.content.Context;

import com.mivorio.zentenix.bean.DIParams;

import app.util.DisplayUtils;

/**
 * The settings store positions and sizes in dp (the seek bars range over the screen size in dp);
 * the windows take pixels. Returns a copy with every length turned into pixels.
 */
public class DpParamsInterceptor implements DIParamsInterceptor {
    @Override
    public DIParams intercept(Context context, DIParams params) {
        DIParams result = DIParamsCopier.copy(params);
        result.setX(DisplayUtils.dpToPx(context, params.getX()))
                .setY(DisplayUtils.dpToPx(context, params.getY()))
                .setWidth(DisplayUtils.dpToPx(context, params.getWidth()))
                .setHeight(DisplayUtils.dpToPx(context, params.getHeight()))
                .setGravity(DisplayUtils.dpToPx(context, params.getGravity()))
                .setPaddingLeft(DisplayUtils.dpToPx(context, params.getPaddingLeft()))
                .setPaddingRight(DisplayUtils.dpToPx(context, params.getPaddingRight()))
                .setPaddingBottom(DisplayUtils.dpToPx(context, params.getPaddingBottom()));
        return result;
    }
}
