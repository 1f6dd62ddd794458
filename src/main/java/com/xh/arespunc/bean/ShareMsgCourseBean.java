package com.xh.arespunc.bean;

/**
 * A shared course; its ids are reported when the course is opened.
 */
public class ShareMsgCourseBean {
    private String lectureId;
    private String topicId;
    private String workId;

    public String getLectureId() { return lectureId; }
    public String getTopicId() { return topicId; }
    public String getWorkId() { return workId; }
}
