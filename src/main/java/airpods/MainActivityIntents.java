package airpods;

import android.app.Activity;
import android.content.Intent;

import com.zalrelia.fenrilix.view.main.MainActivity;

import app.log.Logger;

import app.fenrilix.core.AppSettings;

public class MainActivityIntents {
  public static Intent createMainIntent(Activity activity) {
    Intent intent = new Intent(activity, MainActivity.class);
    // The platform flags CLEAR_TOP and SINGLE_TOP reuse an existing main activity instead of
    // stacking another.
    intent.addFlags(67108864);
    intent.addFlags(536870912);
    if (AppSettings.getInstance().getExcludeFromRecents()) {
      Logger.log("_HideInRecent");
      // Excludes the task from recents, but only while getExcludeFromRecents() is true.
      intent.addFlags(8388608);
    }
    return intent;
  }
}
