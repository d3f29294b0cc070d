/*
 * Builds the Intent that opens MainActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance
 * in the task instead of stacking another.
 */
package airpods;

import android.app.Activity;
import android.content.Intent;

import com.zalrelia.fenrilix.view.main.MainActivity;

import app.log.Logger;

import app.fenrilix.core.AppSettings;

public class MainActivityIntents {
  public static Intent createMainIntent(Activity activity) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Read on every call, so a settings change applies to the next intent built.
    if (AppSettings.getInstance().getExcludeFromRecents()) {
      Logger.log("_HideInRecent");
      // Excludes the task from recents, but only while getExcludeFromRecents() is true.
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }
    return intent;
  }
}
