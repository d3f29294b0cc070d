/*
 * Stand-in for the pay SDK's result event (com.mivorio.paybase), which is not served. Posted on
 * EventBus: 1 pay started or failed, 2 and 4 an order came back, 3 the order was cached, 5 query the
 * order.
 */
package com.mivorio.paybase.bean;

public class PayResult {

    private final int resultCode;
    private OrderDTO order;

    public PayResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public PayResult(int resultCode, OrderDTO order) {
        this.resultCode = resultCode;
        this.order = order;
    }

    public int getResultCode() {
        return resultCode;
    }

    public OrderDTO getOrder() {
        return order;
    }
}
