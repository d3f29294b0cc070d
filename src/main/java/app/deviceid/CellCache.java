/*
 * Keeps one cached q_2 with two clocks. isRefreshNeeded turns true once lastUpdateTime is over 30
 * seconds old, and isCacheUsable holds only while a cell is held and cacheTime is under 10 seconds
 * old. After reset zeroes both times, a refresh is needed and the cache is unusable; logs appear
 * only when N_2.s is set.
 */
package app.deviceid;

import app.reflow.N_2;
import app.reflow.q_2;

public class CellCache {
    public q_2 cachedCell;
    public long cacheTime;
    public String cellKey;
    public long lastUpdateTime;
    public boolean valid;

    public boolean isRefreshNeeded() {
        boolean needed = System.currentTimeMillis() - this.lastUpdateTime > 30000;
        if (N_2.s) {
            Log.i("TxSystemCell", "isNeedGetFromSystem, " + needed);
        }
        return needed;
    }

    public boolean isCacheUsable() {
        boolean usable = this.cachedCell != null && System.currentTimeMillis() - this.cacheTime < 10000;
        if (N_2.s) {
            Log.i("TxSystemCell", "isNeedUseThisCell, " + usable + ", if use cach: " + this.cachedCell);
        }
        return usable;
    }

    public void reset() {
        this.cacheTime = 0L;
        this.lastUpdateTime = 0L;
        this.valid = false;
        this.cachedCell = null;
        if (N_2.s) {
            Log.i("TxSystemCell", "reset()");
        }
    }
}
