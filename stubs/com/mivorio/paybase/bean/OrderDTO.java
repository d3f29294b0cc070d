/*
 * Stand-in for the order bean of the maker's pay SDK (com.mivorio.paybase), which is not served.
 * An order as the pay screens hand it on: its type (3 = paid without an account), the order number
 * the user entered, the pay site's trade number and the channel text. Gson writes it as stored.
 */
package com.mivorio.paybase.bean;

public class OrderDTO {

    private int type;
    private String orderNo;
    private String outTradeNo;
    private String channel;

    public OrderDTO(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
