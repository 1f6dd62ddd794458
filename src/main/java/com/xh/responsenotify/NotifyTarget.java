/*
 * Carries a notification target, a type string and an id, across processes as a Parcelable;
 * TargetType lists the expected type values, though the fields accept any string.
 */
package com.xh.responsenotify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyTarget implements Parcelable {

    public NotifyTarget(String targetType, String targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    /**
     * String constants for targetType; the constructor does not check its argument against them.
     */
    public interface TargetType {
        String GROUP = "GROUP";
        String CLASS = "CLASS";
        String SINGLE = "SINGLE";
        String PEIYOU = "PEIYOU";
        String CUSTOM = "CUSTOM";
    }

    public String targetType;
    public String targetId;

    /**
     * Reads targetType then targetId, the order writeToParcel writes them; a change on one side
     * must be made on the other.
     */
    protected NotifyTarget(Parcel in) {
        targetType = in.readString();
        targetId = in.readString();
    }

    public void readFromParcel(Parcel in) {
        targetType = in.readString();
        targetId = in.readString();
    }

    public static final Creator<NotifyTarget> CREATOR = new Creator<NotifyTarget>() {
        @Override
        public NotifyTarget createFromParcel(Parcel in) {
            return new NotifyTarget(in);
        }

        @Override
        public NotifyTarget[] newArray(int size) {
            return new NotifyTarget[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null.
        dest.writeString(targetType);
        dest.writeString(targetId);
    }
}
