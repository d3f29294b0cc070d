package com.zalrelia.fenrilix.personal.personal.bean;

/**
 * The device part of PersonalDTO and of api/p/checkUnlock: the device id and the device model text,
 * named as in OrderRequest.
 */
public class DeviceDTO {
    private String p;
    private String pt;

    public void setP(String p) {
        this.p = p;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }
}
