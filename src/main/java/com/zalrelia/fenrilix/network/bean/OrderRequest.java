package com.zalrelia.fenrilix.network.bean;

/**
 * Body of api/auth: the device id, the order number and the device model text.
 */
public class OrderRequest {
    private String p;
    private String o;
    private String pt;

    public void setP(String p) {
        this.p = p;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }
}
