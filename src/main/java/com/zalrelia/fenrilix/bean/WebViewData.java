/*
 * Parcelable pair of url and title, used to pass them between Android components. writeToParcel
 * and the Parcel constructor both handle url first and title second. Any new field has to be
 * written and read at the same position.
 */
package com.zalrelia.fenrilix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewData implements Parcelable {

  public String url;
  public String title;

  public WebViewData(String title, String url) {
    this.url = url;
    this.title = title;
  }

  public String getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
    dest.writeString(title);
  }

  /**
   * Lets Android rebuild instances, or arrays of null slots, when it reads them from a Parcel.
   */
  public static final Creator<WebViewData> CREATOR = new Creator<WebViewData>() {
    @Override
    public WebViewData createFromParcel(Parcel source) {
      return new WebViewData(source);
    }

    @Override
    public WebViewData[] newArray(int size) {
      return new WebViewData[size];
    }
  };

  public WebViewData(Parcel in) {
    this.url = in.readString();
    this.title = in.readString();
  }


}
