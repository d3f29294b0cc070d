package island.params;

import android.content.Context;

import com.mivorio.zentenix.bean.DIParams;

/**
 * Gets each params set before ZenteNixManager uses it and returns the params to use instead.
 */
public interface DIParamsInterceptor {
    DIParams intercept(Context context, DIParams params);
}
