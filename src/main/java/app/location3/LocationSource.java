/*
 * Contract for a location source: init once, then add or remove callbacks.
 */
package app.location3;

import android.content.Context;

public interface LocationSource {

    void init(Context context);

    void removeListener(LocationCallback callback);

    void addListener(LocationCallback callback);


}
