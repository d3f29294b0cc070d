/*
 * Carries one contact entry, a name and a url, as a Parcelable so it can travel in an Intent
 * extra. writeToParcel writes name then url, and the Parcel constructor used by CREATOR reads them
 * back in that order.
 */
package com.zalrelia.fenrilix.view.setting.contact.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactBean implements Parcelable {
    public String name;
    public String url;

    public ContactBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeString(name);
        dst.writeString(url);
    }

    public static final Parcelable.Creator<ContactBean> CREATOR = new Parcelable.Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel src) {
            return new ContactBean(src);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };

    /**
     * Must read the fields in exactly the order writeToParcel writes them; swapping the two reads
     * would put the url into name and the name into url.
     */
    public ContactBean(Parcel src) {
        name = src.readString();
        url = src.readString();
    }
}
