package com.zalrelia.fenrilix.datacollection.bean;

/**
 * Body of api/collection. Gson writes the field names as they stand: c catalog, i the collected
 * item as JSON, pc device id, pi "MANUFACTURER:BRAND:MODEL".
 */
public class CollectionDataDTO {
    private int c;
    private String i;
    private String pc;
    private String pi;

    public void setC(int c) {
        this.c = c;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }
}
