package com.zalrelia.fenrilix.bean;

/**
 * An order number the user entered, with the time it was cached (OrderCache keeps it for a day).
 */
public class QueryOrder {
    private String order;
    private long timeMillis;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
