package com.zalrelia.fenrilix.datacollection.bean;

/**
 * One repeated headset code, sent as CollectionDataDTO.i: d code, c repeat count, h selected
 * model, t ms since the code first appeared, tt ms since the first code, ba Bluetooth address.
 */
public class HeadsetCodeDTO {
    private String d;
    private int c;
    private int h;
    private long t;
    private long tt;
    private String ba;

    public void setD(String d) {
        this.d = d;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setTt(long tt) {
        this.tt = tt;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }
}
