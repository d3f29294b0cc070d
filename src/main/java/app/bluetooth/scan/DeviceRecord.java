/*
 * Accumulates RSSI samples for one device. addSample adds each reading to a running sum,
 * increments the count, recomputes an integer average and stamps the wall-clock time. clone gives
 * a field-by-field snapshot. The setters overwrite single fields without recomputing the average.
 */
package app.bluetooth.scan;

public class DeviceRecord implements Cloneable {
    public int averageRssi;
    public int totalRssi;

    public int sampleCount;

    public long lastSeenTime;

    public DeviceRecord() {
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public int getAverageRssi() {
        return averageRssi;
    }

    public void addSample(int rssi) {
        totalRssi += rssi;
        sampleCount++;
        // Integer division truncates toward zero, so samples -60 and -65 give a total of -125 and
        // an average of -62.
        averageRssi = totalRssi / sampleCount;
        lastSeenTime = System.currentTimeMillis();
    }

    @Override
    public Object clone() {
        DeviceRecord deviceRecord = null;
        try {
            // Because the class implements Cloneable, Object.clone copies every primitive field
            // into the new instance.
            deviceRecord = (DeviceRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return deviceRecord;
    }

    public int getTotalRssi() {
        return totalRssi;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setAverageRssi(int averageRssi) {
        this.averageRssi = averageRssi;
    }

    public void setTotalRssi(int totalRssi) {
        this.totalRssi = totalRssi;
    }
}
