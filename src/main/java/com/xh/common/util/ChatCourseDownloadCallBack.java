/*
 * Download callback for one course file that keeps one CourseDownloadInfo up to date and
 * broadcasts it through ContextMessage under the three message keys below. Progress changes are
 * sent directly with status 1. Success (status 2, with the save path) and failure (status 0, with
 * the message) are first written to the download-status table for courseFileKey. The broadcast is
 * then sent from that update's completion callback.
 */
package com.xh.common.util;

import com.xh.arespunc.entity.FileDownloadStatusDaoHelper;
import com.xh.common.db.ChatMsg;
import com.xh.xhcore.common.http.XHRequestCallBack;

/**
 * 下载每一门课程的回调
 */
public class ChatCourseDownloadCallBack extends XHRequestCallBack.XHDownloadCallBack {

    /**
     * Message keys for progress, success and failure broadcasts; each one carries the
     * CourseDownloadInfo as its payload.
     */
    public static final String COURSE_DOWNLOAD_PROCESS = "courseDownloadProcess";
    public static final String COURSE_DOWNLOAD_SUCCESS = "courseDownloadSuccess";
    public static final String COURSE_DOWNLOAD_FAILED = "courseDownloadFailed";

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    /**
     * A single info object is changed in place and sent with every broadcast for this download, so
     * all receivers see the same instance.
     */
    private CourseDownloadInfo courseDownloadInfo = new CourseDownloadInfo();

    /**
     * Row key passed to the status update; the same value is stored on the info object as
     * courseKey.
     */
    private String courseFileKey;

    public ChatCourseDownloadCallBack(ChatMsg chatMsg, String courseFileKey) {
        this.courseFileKey = courseFileKey;
        //课件信息对象
        courseDownloadInfo.setChatMsg(chatMsg);
        courseDownloadInfo.setCourseKey(courseFileKey);
    }

    @Override
    public void onProgress(int id, double fileSize, double progress, String urltag) {
        // Only whole-percent changes are broadcast. For example, 41.3 and then 41.8 both truncate
        // to 41, so the second call sends nothing.
        if (courseDownloadInfo.getProgress() != (int)progress) {
            courseDownloadInfo.setProgress((int) progress);
            //课程设置为下载中
            courseDownloadInfo.setDownloadStatus(1);
            //通知进度
            ContextMessage.sendMsg(COURSE_DOWNLOAD_PROCESS, courseDownloadInfo);
        }
    }

    @Override
    public void success(String savePath) {
        courseDownloadInfo.setCourseSavePath(savePath);
        //课程设置为下载完成
        courseDownloadInfo.setDownloadStatus(2);
        updateCourseDownloadStatus(2, COURSE_DOWNLOAD_SUCCESS, courseDownloadInfo);
    }

    /**
     * 更新数据库中的下载状态和路径，完成后发送通知
     *
     * @param status
     * @param msg
     * @param courseDownloadInfo
     */
    private void updateCourseDownloadStatus(int status, String msg, CourseDownloadInfo courseDownloadInfo) {
        // The broadcast waits for the database update's callback and is sent whatever isSuccess
        // reports, so a listener is notified only after the update call has reported back.
        fileDownloadStatusDaoHelper.updateDownLoadStatus(courseFileKey, status, courseDownloadInfo.getCourseSavePath(),
                (isSuccess) -> {
                    ContextMessage.sendMsg(msg, courseDownloadInfo);
                });
    }

    @Override
    public void failed(int code, String msg) {
        // Failure keeps the last progress value and sets no save path, so the status row gets
        // whatever courseSavePath holds, normally null unless success ran earlier.
        courseDownloadInfo.setMsg(msg);
        //课程设置为下载失败
        courseDownloadInfo.setDownloadStatus(0);
        updateCourseDownloadStatus(0, COURSE_DOWNLOAD_FAILED, courseDownloadInfo);
    }
    

    /**
     * Plain data holder sent with every broadcast. downloadStatus is 0 for failed, 1 for
     * downloading or 2 for finished, as set by the callback methods above.
     */
    public static class CourseDownloadInfo {
        /**
         * 下载状态
         */
        int downloadStatus;
        /**
         * 消息体
         */
        ChatMsg chatMsg;
        /**
         * 下载进度
         */
        float progress;
        /**
         * 消息
         */
        String msg;
        /**
         * 课程唯一标识
         */
        String courseKey;
        /**
         * 课程的文件存储的地址
         */
        String courseSavePath;

        public int getDownloadStatus() {
            return downloadStatus;
        }

        public void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public ChatMsg getChatMsg() {
            return chatMsg;
        }

        public void setChatMsg(ChatMsg chatMsg) {
            this.chatMsg = chatMsg;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCourseKey() {
            return courseKey;
        }

        public void setCourseKey(String courseKey) {
            this.courseKey = courseKey;
        }

        public String getCourseSavePath() {
            return courseSavePath;
        }

        public void setCourseSavePath(String courseSavePath) {
            this.courseSavePath = courseSavePath;
        }
    }
    
}
