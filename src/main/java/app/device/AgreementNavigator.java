/*
 * Opens agreement pages in the in-app web view: each method pairs a localized title string with a
 * URL from the LinkFacade singleton and starts WebViewActivity with that data.
 */
package app.device;

import android.app.Activity;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;

import app.weblinks.LinkFacade;

public class AgreementNavigator {


    public static void openUserServiceAgreement(Activity activity) {
        String title = activity.getString(R.string.user_service_agreement);

        WebViewData webViewData = new WebViewData(title, LinkFacade.getInstance().getAgreementUrl(activity));
        WebViewActivity.startWithData(activity, webViewData);
    }

    /**
     * Differs from the user service agreement only in its title and in asking LinkFacade for the
     * asset URL instead of the agreement URL.
     */
    public static void openAgreement(Activity activity) {
        String title = activity.getString(R.string.agreement);

        WebViewData webViewData = new WebViewData(title, LinkFacade.getInstance().getAgreementAssetUrl(activity));

        WebViewActivity.startWithData(activity, webViewData);
    }

}
