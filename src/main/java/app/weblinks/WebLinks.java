/*
 * Declares the ten links a link set must supply, split between online pages and pages bundled as
 * assets; each takes a Context, though the sets shown return constants.
 */
package app.weblinks;

import android.content.Context;

public interface WebLinks {
    String getFindHeadsetUrl(android.content.Context context);

    String getFeedbackEmailUrl(android.content.Context context);
    String getFaqUrl(android.content.Context context);
    String getUnregisterUrl(android.content.Context context);

    String getFeedbackErrorUrl(android.content.Context context);
    String getErrorUrl(android.content.Context context);
    String getUnlockUrl(android.content.Context context);
    String getFeedbackQqUrl(Context context);
    String getAgreementUrl(Context context);
    String getAgreementAssetUrl(Context context);
}
