/*
 * Holds one socket payload (type, data string, creating tag, classroom id and forward value) and
 * offers a shared instance with chainable setters. getInstance creates that instance once. Each
 * chaining setter writes to the object it is called on but returns the static instance, so a chain
 * stays on one object only when started from getInstance. Because the same object is reused,
 * fields keep their values from the previous message unless they are set again.
 */
package com.xh.sockethelper.bean;

import com.xh.common.util.GsonUtil;

public class SocketMessage {

    /**
     * These are the values written to createTag by the setMessageCreate* methods below.
     */
    public static final String CANVAS_TAG = "canvas_tag";
    public static final String WANGWZ_TAG = "wangwz_tag";
    public static final String DEFAULT_TAG = "default_tag";
    public static final String YUNJJ_TAG = "yunjj_tag";
    public static final String SERVER_TAG = "server_tag";
    public static final String ONLINE_TAG = "online_tag";
    public static final String ZEG_TAG = "z_tag";


    /**
     * Shared instance from getInstance and the return value of every chaining setter; null until
     * getInstance runs.
     */
    private static SocketMessage socketMessage;
    private int forward;

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public static SocketMessage getInstance() {
        synchronized (SocketMessage.class) {
            if (socketMessage == null) {
                synchronized (SocketMessage.class) {
                    if (socketMessage == null) {
                        socketMessage = new SocketMessage();
                    }
                }
            }
            return socketMessage;
        }
    }

    private int type;
    private volatile String data;
    private String createTag;
    private String classRoomId;


    public String getClassRoomId() {
        return classRoomId;
    }

    /**
     * Writes this object's field but returns the static instance; on a separately constructed
     * SocketMessage, the chain continues on a different object.
     */
    public SocketMessage setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
        return socketMessage;
    }


    /**
     * Serializes the argument with GsonUtil and keeps only the JSON text, not the object itself.
     */
    public SocketMessage setDataBean(Object data) {
        this.data = GsonUtil.toJsonStr(data);
        return socketMessage;
    }

    public SocketMessage setDataString(String data) {
        this.data = data;
        return socketMessage;
    }


    public SocketMessage setMessageType(int cmdType) {
        this.type = cmdType;
        return socketMessage;
    }

    /**
     * Each setMessageCreate* method only sets createTag to its matching constant and returns the
     * shared instance.
     */
    public SocketMessage setMessageCreateByCanvas() {
        setCreateTag(CANVAS_TAG);
        return socketMessage;
    }

    public SocketMessage setMessageCreateByWwz() {
        setCreateTag(WANGWZ_TAG);
        return socketMessage;
    }

    public SocketMessage setMessageCreateBYjj() {
        setCreateTag(YUNJJ_TAG);
        return socketMessage;
    }

    public SocketMessage setMessageCreateBDefault() {
        setCreateTag(DEFAULT_TAG);
        return socketMessage;
    }

    public SocketMessage setMessageCreateOnline() {
        setCreateTag(ONLINE_TAG);
        return socketMessage;
    }

    public SocketMessage setMessageCreateZtag() {
        setCreateTag(ZEG_TAG);
        return socketMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCreateTag() {
        return createTag;
    }

    public void setCreateTag(String createTag) {
        this.createTag = createTag;
    }

    /**
     * Unlike getInstance, never creates the instance, so it returns null before the first
     * getInstance call.
     */
    public static SocketMessage getSocketMessage() {
        return socketMessage;
    }

    @Override
    public String toString() {
        return "SocketMessage{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", createTag='" + createTag + '\'' +
                ", classRoomId='" + classRoomId + '\'' +
                ", forward=" + forward +
                '}';
    }
}
