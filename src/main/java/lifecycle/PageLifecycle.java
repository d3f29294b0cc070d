package lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.map.MapCallback;

/**
 * The map page's presenter as FindDeviceActivity drives it: attached to the map's container,
 * following the activity's lifecycle, and told of the clicks on the device panel and the
 * my-location image.
 */
public interface PageLifecycle extends MapCallback {

    void attach(Activity activity, View container);

    void init(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * 0 keeps the camera on the headset's marker, 1 on the phone's position.
     */
    void setMode(int mode);

    void onFooterClicked();

    void onImageClicked();
}
