/*
 * Wraps one message object with its sender's package, app name and icon URL so it can travel
 * between processes. The constructor stores the object, copies its type and serializes it to JSON
 * with Gson. Only the five string fields are parceled, so the receiving side gets the type and the
 * JSON but no notifyObject until parseJsonToMessageObject rebuilds it from them. getType reads the
 * live object, not the type field, so it reports unknown on an unparceled copy until that rebuild
 * has run.
 */
package com.xh.responsenotify.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class XYNotifyMessage implements Parcelable {
    /**
     * 消息发起的App的 包名
     */
    public String packageName;

    /**
     * 消息发起的App的 应用程序名
     */
    public String appName;

    /**
     * 消息发起的app的 应用程序图标网络URL地址
     */
    public String iconUrl;

    /**
     * notifyObject 对象的类型
     */
    public String type;

    /**
     * {@link IMessageObject} 接口实现类序列化成的json字符串, 不需要主动指定
     */
    public String notifyObjectJson;

    /**
     * 消息对象
     */
    @Expose(deserialize = false, serialize = false)
    public IMessageObject notifyObject;

    /**
     * 主要注意的是任何使用时， notifyObject都不能为空，以及notifyObject.getType只能有TYPE_TEXT和TYPE_COMPOSITE
     *
     * @param packageName       包名 不能为空
     * @param notifyObject      通知Object不能为空 ，type有只能由指定的类型:TYPE_TEXT和TYPE_COMPOSITE
     */
    public XYNotifyMessage(String packageName, IMessageObject notifyObject) {
        // notifyObject must be non-null: getType on it two lines down throws NullPointerException
        // otherwise.
        this.packageName = packageName;
        this.notifyObject = notifyObject;
        type = notifyObject.getType();
        Gson g  =new Gson();
        // The JSON is taken once here; later changes to notifyObject's fields do not reach
        // notifyObjectJson or the parcel.
        notifyObjectJson =  g.toJson(notifyObject);
    }

    /**
     * 将json转换回{@link IMessageObject} 接口类对象
     * @return 转换后的消息对象, 无法转换时为 null
     */
    public IMessageObject parseJsonToMessageObject() {
        // Returns the existing object first, so a sender-side instance or one already rebuilt is
        // not parsed again.
        if (notifyObject != null) {
            return notifyObject;
        }

        // With no type or no JSON there is nothing to parse; notifyObject is null at this point,
        // so null is returned.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(notifyObjectJson)) {
            return notifyObject;
        }

        // The type string picks the concrete class: for type text and JSON {"content":"hi"} the
        // result is an XYTextObject with content hi. Any other type leaves notifyObject null.
        switch (type) {
            case IMessageObject.TYPE_TEXT:
                notifyObject = new Gson().fromJson(notifyObjectJson, XYTextObject.class);
                break;

            case IMessageObject.TYPE_COMPOSITE:
                notifyObject = new Gson().fromJson(notifyObjectJson, XYCompositeObject.class);
                break;

            default:
                break;
        }
        return notifyObject;
    }

    /**
     * Derived from notifyObject, so it returns TYPE_UNKNOWN when that is null, even if the type
     * field is set.
     */
    public String getType() {
        if (notifyObject == null) {
            return IMessageObject.TYPE_UNKNOWN;
        } else {
            return notifyObject.getType();
        }
    }

    /**
     * 继承了IPC通信的Parcelable接口的 Message对象, 均由此标识
     */
    public interface IMessageObject extends Parcelable {
        /**
         * 消息对象类型字符串: 表示未知类型, 实际上不存在
         */
        String TYPE_UNKNOWN = "unknown";

        /**
         * 文本消息类型字符串
         */
        String TYPE_TEXT = "text";

        /**
         * 复合消息类型字符串
         */
        String TYPE_COMPOSITE = "composite";

        /**
         * 获取指定消息对象类型的 Type字符串
         * @return 分为 {@link #TYPE_TEXT} 文本消息 和 {@link #TYPE_COMPOSITE} 复合消息, ( {@link #TYPE_UNKNOWN} 无实际意义)
         */
        String getType();
    }

    @Override
    public String toString() {
        return "XYNotifyMessage{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", type='" + type + '\'' +
                ", notifyObject=" + notifyObject +
                ", notifyObjectJson='" + notifyObjectJson + '\'' +
                '}';
    }

    /**
     * Reads the five strings in writeToParcel's order; notifyObject is not in the parcel and stays
     * null.
     */
    protected XYNotifyMessage(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        iconUrl = in.readString();
        type = in.readString();
        notifyObjectJson = in.readString();
    }

    public void readFromParcel(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        iconUrl = in.readString();
        type = in.readString();
        notifyObjectJson = in.readString();
    }

    public static final Creator<XYNotifyMessage> CREATOR = new Creator<XYNotifyMessage>() {
        @Override
        public XYNotifyMessage createFromParcel(Parcel in) {
            return new XYNotifyMessage(in);
        }

        @Override
        public XYNotifyMessage[] newArray(int size) {
            return new XYNotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(iconUrl);
        dest.writeString(type);
        dest.writeString(notifyObjectJson);
    }
}
