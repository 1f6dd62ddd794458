/*
 * A text-only notification payload: one content string, tagged as text so XYNotifyMessage rebuilds
 * it from JSON as this class, and parceled as that single string.
 */
package com.xh.responsenotify.msg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文本消息类，实现{@link XYNotifyMessage.IMessageObject}
 */
public class XYTextObject implements XYNotifyMessage.IMessageObject {
    public String content;

    /**
     * Used by Gson when XYNotifyMessage parses the JSON back; content stays null until it is set.
     */
    public XYTextObject() {

    }

    @Override
    public String getType() {
        return TYPE_TEXT;
    }

    @Override
    public String toString() {
        return "XYTextObject{" +
                "content='" + content + '\'' +
                '}';
    }

    /**
     * Reads the one string that writeToParcel writes, which may be null.
     */
    protected XYTextObject(Parcel in) {
        content = in.readString();
    }

    /**
     * Refills this instance in place from the same single-string layout.
     */
    public void readFromParcel(Parcel in) {
        content = in.readString();
    }

    public static final Creator<XYTextObject> CREATOR = new Creator<XYTextObject>() {
        @Override
        public XYTextObject createFromParcel(Parcel in) {
            return new XYTextObject(in);
        }

        @Override
        public XYTextObject[] newArray(int size) {
            return new XYTextObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
