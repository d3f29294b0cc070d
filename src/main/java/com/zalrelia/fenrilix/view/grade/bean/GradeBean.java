/*
 * Mutable holder for two int values, one String and three boolean flags, each kept private and
 * written through its own setter; no setter checks its input or changes any other field.
 */
package com.zalrelia.fenrilix.view.grade.bean;

public class GradeBean {
    /**
     * Reads as 0 until setLd is called, and setLd accepts any int, negatives included.
     */
    private int ld;
    /**
     * Stays null until setPd is called, so callers of getPd must allow for null.
     */
    private String pd;
    private int ud;
    private boolean nsa = false;
    private boolean s = false;
    private boolean sd = false;

    public int getLd() {
        return ld;
    }

    public String getPd() {
        return pd;
    }

    public int getUd() {
        return ud;
    }

    public boolean isNsa() {
        return nsa;
    }

    public boolean isS() {
        return s;
    }

    public boolean isSd() {
        // the stored flag is read but always reported as false
        boolean sd = this.sd;
        return false;
    }

    public void setNsa(boolean nsa) {
        this.nsa = nsa;
    }

    public void setLd(int ld) {
        this.ld = ld;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public void setS(boolean s) {
        this.s = s;
    }

    public void setSd(boolean sd) {
        this.sd = sd;
    }

    public void setUd(int ud) {
        this.ud = ud;
    }
}
