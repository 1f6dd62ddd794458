/*
 * Holds the display labels for message menu entries as interface constants, which are implicitly
 * public static final, so menu code shares one set of strings.
 */
package com.xh.arespunc.chat.model;

public interface IMsgOper {
    String VOICE_TEXT = "转文字";
    String VOICE_TEXT_CANCEL = "取消转文字";
    String DELETE = "删除";
    String QUOTE = "引用";
    String COPY = "复制";
    String TOP = "置顶";
    String FORWARD = "转发";
    String SEND_NOTE = "发便签";
    String SEND_QUIZ_CIRCLE = "发答疑圈";
    String COLLECTION = "收藏";
    String SAVE = "保存";
    @SuppressWarnings("unused")
    String MULTICHOICE = "多选";
    String REVOKE = "撤回";
    String GROUP_ADD = "添加群文件";
    String AI_DAYI = "AI答疑";
    String HANDWRITING_CREATE = "创建笔记";
}
