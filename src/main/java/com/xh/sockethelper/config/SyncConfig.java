/*
 * Holds the shared session state for socket messaging: this user's id, the current room, the chat
 * target id and its role. setChatToUserId sets target, role and room together. clear resets only
 * the target, so role and room survive it.
 */
package com.xh.sockethelper.config;

import com.xh.common.constants.UserInfo;

public class SyncConfig {
    private static SyncConfig studentClassRoomConfig;
    /**
     * Parsed once when the singleton is built; Integer.parseInt throws NumberFormatException there
     * if the stored id is not a decimal integer.
     */
    private int myUserId = Integer.parseInt(UserInfo.getUserId());
    private String roomId; //课堂id
    private String chatToUserId = "";  //聊天对象的ID 默认为""
    private int userRole;//用户角色

    public String getChatToUserId() {
        return chatToUserId;
    }

    public void setChatToUserId(String chatToUserId, int userRole, String roomId) {
        this.chatToUserId = chatToUserId;
        this.userRole = userRole;
        this.roomId = roomId;
    }

    public int getMyUserId() {
        return myUserId;
    }

    public int getUserRole() {
        return userRole;
    }


    public void setMyUserId(int myUserId) {
        this.myUserId = myUserId;
    }

    public static SyncConfig getInstance() {
        if (studentClassRoomConfig == null) {
            synchronized (SyncConfig.class) {
                if (studentClassRoomConfig == null) {
                    studentClassRoomConfig = new SyncConfig();
                }
            }
        }
        return studentClassRoomConfig;
    }

    public String getClassRoomId() {
        return roomId;
    }

    /**
     * 清除本地配置
     */
    public void clear() {
        this.chatToUserId = "";
    }


}
