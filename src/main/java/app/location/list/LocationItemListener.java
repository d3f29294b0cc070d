/*
 * Callback for a tapped location row, receiving its display bean.
 */
package app.location.list;

import com.mivorio.locationbase.bean.LocationDisplayBean;

public interface LocationItemListener {
    void onItemClick(LocationDisplayBean device);
}
