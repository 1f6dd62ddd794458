/*
 * A composite notification payload that passes between processes either as a Parcelable or as Gson
 * JSON inside XYNotifyMessage. It holds text fields, an image string, an action with its target
 * URI, and an extra string. getType tags it as composite, so XYNotifyMessage picks this class when
 * it rebuilds the object from JSON. Both parcel readers and writeToParcel share one fixed field
 * order.
 */
package com.xh.responsenotify.msg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 复合消息类, 实现了{@link XYNotifyMessage.IMessageObject } 接口
 */
public class XYCompositeObject implements XYNotifyMessage.IMessageObject {
    /**
     * Values for action; the field holds any string, and nothing here checks it against these.
     */
    public static final String ACTION_NONE = "none";
    public static final String ACTION_OPEN_APP = "open_app";
    public static final String ACTION_OPEN_WEBVIEW = "open_webview";

    public String title;
    public String firstDescription;
    public String secondDescription;
    public String thumbData;
    /**
     * Defaults to ACTION_NONE for the no-arg constructor and for Gson; reading a parcel replaces
     * it with whatever was written, null included.
     */
    public String action = ACTION_NONE;
    public String dataUri;
    public String extra;

    public XYCompositeObject() {

    }

    /**
     * Sets only the first description and the action; all other fields stay null.
     */
    public XYCompositeObject(String firstDescription, String action) {
        this.firstDescription = firstDescription;
        this.action = action;
    }

    @Override
    public String getType() {
        return TYPE_COMPOSITE;
    }

    @Override
    public String toString() {
        return "XYCompositeObject{" +
                "title='" + title + '\'' +
                ", firstDescription='" + firstDescription + '\'' +
                ", secondDescription='" + secondDescription + '\'' +
                ", thumbData='" + thumbData + '\'' +
                ", action='" + action + '\'' +
                ", dataUri='" + dataUri + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Reads the seven strings in writeToParcel's order: title, firstDescription,
     * secondDescription, thumbData, action, dataUri, extra.
     */
    protected XYCompositeObject(Parcel in) {
        title = in.readString();
        firstDescription = in.readString();
        secondDescription = in.readString();
        thumbData = in.readString();
        action = in.readString();
        dataUri = in.readString();
        extra = in.readString();
    }

    /**
     * Refills an existing instance using the same order as the parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        title = in.readString();
        firstDescription = in.readString();
        secondDescription = in.readString();
        thumbData = in.readString();
        action = in.readString();
        dataUri = in.readString();
        extra = in.readString();
    }

    public static final Creator<XYCompositeObject> CREATOR = new Creator<XYCompositeObject>() {
        @Override
        public XYCompositeObject createFromParcel(Parcel in) {
            return new XYCompositeObject(in);
        }

        @Override
        public XYCompositeObject[] newArray(int size) {
            return new XYCompositeObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(firstDescription);
        dest.writeString(secondDescription);
        dest.writeString(thumbData);
        dest.writeString(action);
        dest.writeString(dataUri);
        dest.writeString(extra);
    }
}
