/*
 * Holds the intent actions, extra keys and share-type strings of the share flow, plus helpers
 * built on them. Two checks classify a share as homework, answer sheet or exam: one by substring
 * search in message text, one by exact match on a Bundle's shareType. getMsgTypeContentByShareBean
 * turns a share bean into preview text, bracketed or short, and sendShareBroadcast announces a
 * result code with the source package name.
 */
package com.xh.arespunc.share.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.common.base.XHApplication;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.LogLog;
import com.xh.responsenotify.msg.XYCompositeObject;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.xh.responsenotify.msg.XYTextObject;

public class ShareConstant {
    /**
     * 分享启动action
     */
    public static final String SHARE_ACTION = "com.xh.arespunc.share";
    /**
     * 分享启动action
     */
    public static final String LAUNCHER_ACTION = "com.xh.arespunc.laucher";
    /**
     * 分享启动action
     */
    public static final String LAUNCHER_ACTION_2 = "com.xh.arespunc.launcher";
    /**
     * 分享结果返回action
     */
    public static final String SHARE_RESULT_ACTION = "com.xh.arespunc.share.message";
    /**
     * 订阅消息
     */
    public static final String ARESPUNC_NOTIFY = "ARESPUNC_NOTIFY";
    /**
     * 启动来源app的包名
     */
    public static final String SHARE_ACTION_PACKAGE_NAME = "packageName";
    /**
     * Key for the launching app's display name, paired with the package-name key above.
     */
    public static final String SHARE_ACTION_APP_NAME = "appName";

    /**
     * 分享内容
     */
    public static final String SHARE_CONTENT = "content";
    /**
     * 图片类型描述分享
     */
    public static final String IMAGE_CONTENT = "content";
    /**
     * 分享类型 Home_work EXAM_LINK IMAGE FILE
     */
    public static final String SHARE_TYPE = "shareType";
    /**
     * 作业卷分享
     */
    public static final String SHARE_TYPE_HOME_WORK = "HOME_WORK";
    /**
     * 作业卷（新版） 作业添加
     */
    public static final String SHARE_TYPE_HOME_WORK_NEW = "HOME_WORK_NEW";
    /**
     * 考试链接 重考
     */
    public static final String SHARE_TYPE_EXAM = "EXAM_LINK";
    /**
     * 图片分享
     */
    public static final String SHARE_TYPE_IMAGE = "IMAGE";
    /**
     * 文件分享
     */
    public static final String SHARE_TYPE_FILE = "FILE";
    /**
     * 卡片消息分享
     */
    public static final String SHARE_TYPE_NOTIFY_CARD = "NOTIFY_CARD";

    /**
     * 微课分享
     */
    public static final String SHARE_TYPE_MCRO_COURSE = "MCRO_COURSE";

    /**
     * 答题卡分享
     */
    public static final String SHARE_TYPE_HOME_ANSWER_SHEET = "HOME_ANSWER_SHEET";
    /**
     * 答疑圈分享
     */
    public static final String SHARE_TYPE_QUESTION = "QUESTION";

    /**
     * Key for where the share started; its values are the scene strings below.
     */
    public static final String SHARE_SCENE = "shareScene";
    /**
     * 笔记
     */
    public static final String SHARE_SCENE_NOTE = "note";
    /**
     * 题目
     */
    public static final String SHARE_SCENE_QUIZ = "quiz";
    /**
     * 从会话列表进入分享
     */
    public static final String SHARE_SCENE_SESSION = "session";

    /**
     * 分享是否返回原app
     */
    public static final String SHARE_RETURN_ORIGINAL_APP = "returnOriginalApp";
    /**
     * Values of the returnOriginalApp extra are the strings "0" and "1", not booleans.
     */
    public static final String SHARE_RETURN_ORIGINAL_APP_NOT = "0";
    public static final String SHARE_RETURN_ORIGINAL_APP_NEED = "1";

    /**
     * 用户id
     */
    public static final String USERID = "userId";
    public static final String USER_NAME = "userName";
    /**
     * 作业 workId
     */
    public static final String WORK_ID = "workId";
    /**
     * 课次ID
     */
    public static final String LECTURE_ID = "lectureId";
    /**
     * 题目主题ID
     */
    public static final String TOPIC_ID = "topicId";
    /**
     * homeWorkId,dateUri,
     */
    public static final String HOME_WORK_ID = "homeWorkId";
    public static final String HOME_WORK_DATE = "homeWorkDate";
    public static final String HOME_WORK_CREATOR = "homeWorkCreator";
    public static final String HOME_WORK_TITLE = "homeWorkTitle";
    /**
     * Homework and exam entries use this same dataUri key, as IMAGE_CONTENT and SHARE_CONTENT both
     * use "content", so one Bundle holds one value per key.
     */
    public static final String HOME_WORK_DATA_URI = "dataUri";
    /**
     * examId, examDate, examTitle, dataUri, examCreateId, examCrateName
     */
    public static final String EXAM_ID = "examId";
    public static final String EXAM_DATE = "examDate";
    public static final String EXAM_CREATOR_ID = "examCreatorId";
    public static final String EXAM_CREATOR_NAME = "examCreatorName";
    public static final String EXAM_TITLE = "examTitle";
    public static final String EXAM_DATA_URI = "dataUri";

    /**
     * 微课  url, microTitle, courseId, courseTitle, courseSubTitle, courseDuration, courseDate
     */
    public static final String COURSE_URL = "url";
    public static final String MCRO_TITLE = "microTitle";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_TITLE = "courseTitle";
    public static final String COURSE_SUB_TITLE = "courseSubTitle";
    public static final String COURSE_DURATION = "courseDuration";
    public static final String COURSE_DATE = "courseDate";

    /**
     * 被分享的RESULT
     */
    public static final int RESULT_OK = 1;
    /**
     * Codes sent under the "result" extra by sendShareBroadcast: 1 for OK, -1 for cancel.
     */
    public static final int RESULT_CANCEL = -1;

    /**
     * 判断消息内容是否为作业卷、答题卡或考试链接分享
     */
    public static boolean isMsgContentForWard(String content) {
        // Plain substring search, not parsing: the text must contain "shareType" and any one of
        // four type strings anywhere, so text holding both shareType and EXAM_LINK returns true;
        // null or empty text returns false.
        if (TextUtils.isEmpty(content)
                || !content.contains(SHARE_TYPE)) {
            return false;
        }
        boolean is_home_work = content.contains(SHARE_TYPE_HOME_WORK);
        boolean is_home_work_new = content.contains(SHARE_TYPE_HOME_WORK_NEW);
        // This flag tests the answer-sheet string and the next one the exam string; only the OR of
        // all four matters, and any text with HOME_WORK_NEW also passes the HOME_WORK test.
        boolean is_exam_link = content.contains(SHARE_TYPE_HOME_ANSWER_SHEET);
        boolean is_home_answer_sheet = content.contains(SHARE_TYPE_EXAM);
        return is_home_work || is_home_work_new || is_exam_link || is_home_answer_sheet;
    }

    /**
     * 分享类型是否为作业卷、答题卡或考试链接
     */
    public static boolean isHomeWork(Bundle extras) {
        // Exact match on the shareType extra; null extras or a missing key both give false, since
        // equals on a constant accepts null.
        if (extras == null)
            return false;
        String shareType = extras.getString(SHARE_TYPE);
        LogLog.log("shareType", "shareType=" + shareType);
        boolean is_home_work = SHARE_TYPE_HOME_WORK.equals(shareType);
        boolean is_home_work_new = SHARE_TYPE_HOME_WORK_NEW.equals(shareType);
        boolean is_exam_link = SHARE_TYPE_HOME_ANSWER_SHEET.equals(shareType);
        boolean is_home_answer_sheet = SHARE_TYPE_EXAM.equals(shareType);
        return is_home_work || is_home_work_new || is_exam_link || is_home_answer_sheet;
    }

    /**
     * 获取消息内容展示
     */
    public static String getMsgTypeContentByShareBean(ShareChatMsgResBean resBean) {
        // Long form, with the label in square brackets.
        return getMsgTypeContentByShareBean(resBean, false);
    }

    /**
     * 获取消息内容展示
     *
     * @param isShort 用于消息会话列表展示
     */
    public static String getMsgTypeContentByShareBean(ShareChatMsgResBean resBean, boolean isShort) {
        // A null bean gives null; a bean with a null shareType makes the string switch throw
        // NullPointerException, so the type must be set.
        if (resBean == null)
            return null;

        String shareType = resBean.getShareType();
        switch (shareType) {
            case SHARE_TYPE_HOME_WORK_NEW:
            case SHARE_TYPE_HOME_WORK:
                // isShort drops the brackets, so 作业卷分享 instead of [作业卷分享]; both homework types
                // share one label.
                return isShort ? "作业卷分享" : "[作业卷分享]";
            case SHARE_TYPE_HOME_ANSWER_SHEET:
                return isShort ? "答题卡分享" : "[答题卡分享]";
            case ARESPUNC_NOTIFY:
                // Notify content is JSON decoded twice: first the envelope, then its
                // notifyObjectJson according to the envelope's type.
                XYNotifyMessage notifyMessage = GsonUtil.fromJson(XYNotifyMessage.class, resBean.getContent());
                if (notifyMessage != null) {
                    switch (notifyMessage.type) {
                        case "composite":
                            XYCompositeObject compositeObject = GsonUtil.fromJson(XYCompositeObject.class, notifyMessage.notifyObjectJson);
                            if (compositeObject != null)
                                return !TextUtils.isEmpty(compositeObject.title)
                                        ? compositeObject.title
                                        : compositeObject.firstDescription;
                            return null;
                        case "text":
                            XYTextObject textObject = GsonUtil.fromJson(XYTextObject.class, notifyMessage.notifyObjectJson);
                            // Notify text is returned as is, with no brackets in either form.
                            return textObject != null
                                    ? textObject.content
                                    : null;
                        default:
                            return isShort ? "未知消息类型" : "[未知消息类型]";
                    }
                }
                // Null when decoding the envelope yields null.
                return null;
            case SHARE_TYPE_MCRO_COURSE:
                return isShort ? "微课分享" : "[微课分享]";
            case SHARE_TYPE_EXAM:
                return isShort ? "考试邀请" : "[考试邀请]";
            case SHARE_TYPE_IMAGE:
                return isShort ? "图片" : "[图片]";
            case SHARE_TYPE_QUESTION:
                return isShort ? "答疑圈" : "[答疑圈]";
            // Types that have constants but no case here, such as FILE and NOTIFY_CARD, get the
            // generic unknown-type label.
            default:
                return isShort ? "未知消息类型" : "[未知消息类型]";
        }
    }

    /**
     * 发送分享结果Boradcast
     *
     * @param code        结果码
     * @param appPackName 应用包名
     */
    public static void sendShareBroadcast(int code, String appPackName) {
        // Broadcast on the share-result action with the code under "result" and the package name
        // under "message_appPackage"; the intent sets no target package.
        Intent intent = new Intent(ShareConstant.SHARE_RESULT_ACTION);
        intent.putExtra("result", code);
        intent.putExtra("message_appPackage", appPackName);
        XHApplication.getXHApplication().sendBroadcast(intent);
    }
}
