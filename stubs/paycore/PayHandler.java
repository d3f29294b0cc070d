/*
 * Stand-in for the login/pay SDK's handler behind the sign-in screen (not served).
 */
package paycore;

import android.content.Intent;
import android.view.View;

public interface PayHandler {
    void handleResult(Intent data);

    View.OnClickListener getListener();
}
