/*
 * A Parcelable holder of one int and six strings with plain getters and setters, so one version
 * record can be passed between Android components in an Intent or Bundle. Writing and reading go
 * field by field in one fixed order.
 */
package com.zalrelia.fenrilix.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionMsg implements Parcelable {
    private int c;
    private String v;
    private String s;
    private String t;
    private String d;
    private String ub;
    private String uf;

    public VersionMsg() {
    }

    public int getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getS() {
        return s;
    }

    public String getT() {
        return t;
    }

    public String getUb() {
        return ub;
    }

    public String getUf() {
        return uf;
    }

    public String getV() {
        return v;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setUb(String ub) {
        this.ub = ub;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor and allocates typed arrays.
     */
    public static final Parcelable.Creator<VersionMsg> CREATOR = new Parcelable.Creator<VersionMsg>() {
        public VersionMsg createFromParcel(Parcel pl) {
            return new VersionMsg(pl);
        }

        public VersionMsg[] newArray(int size) {
            return new VersionMsg[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order c, v, s, t, d, ub, uf must match the read order in the Parcel
        // constructor exactly; a new field must go into the same position in both.
        dest.writeInt(c);
        dest.writeString(v);
        dest.writeString(s);
        dest.writeString(t);
        dest.writeString(d);
        dest.writeString(ub);
        dest.writeString(uf);
    }

    /**
     * Reads in the order writeToParcel wrote; a string written as null comes back as null.
     */
    public VersionMsg(Parcel in) {
        c = in.readInt();
        v = in.readString();
        s = in.readString();
        t = in.readString();
        d = in.readString();
        ub = in.readString();
        uf = in.readString();
    }
}
