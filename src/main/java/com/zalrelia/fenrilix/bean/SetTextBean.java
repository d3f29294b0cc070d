/*
 * Parcelable holder for three strings, name, text and hint, used to pass them between Android
 * components. writeToParcel writes name, hint and text in that order, and the Parcel constructor
 * reads them back in the same order, which differs from the order of the fields. Change both
 * methods together, or values will land in the wrong fields.
 */
package com.zalrelia.fenrilix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SetTextBean implements Parcelable {

  public String name;
  public String text;
  public String hint;

  public SetTextBean(String name, String text, String hint) {
    this.name = name;
    this.text = text;
    this.hint = hint;
  }

  public String getHint() {
    return hint;
  }

  public String getText() {
    return text;
  }

  public String getName() {
    return name;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(hint);
    dest.writeString(text);
  }

  /**
   * Lets Android rebuild instances, or arrays of null slots, when it reads them from a Parcel.
   */
  public static final Creator<SetTextBean> CREATOR = new Creator<SetTextBean>() {
    @Override
    public SetTextBean createFromParcel(Parcel source) {
      return new SetTextBean(source);
    }

    @Override
    public SetTextBean[] newArray(int size) {
      return new SetTextBean[size];
    }
  };

  public SetTextBean(Parcel in) {
    this.name = in.readString();
    this.hint = in.readString();
    this.text = in.readString();
  }


}
