package com.calretro.editor.bean;

import java.util.List;

/**
 * 图片编辑结果事件
 * type: 1 保存到相册，2 转发，3 发送到 sessionIds，4 发送到当前会话
 */
public class PictureEditBean {
    private final String picPath;
    private final int type;
    private final List<String> sessionIds;

    public PictureEditBean(String picPath, int type, List<String> sessionIds) {
        this.picPath = picPath;
        this.type = type;
        this.sessionIds = sessionIds;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getType() {
        return type;
    }

    public List<String> getSessionIds() {
        return sessionIds;
    }
}
