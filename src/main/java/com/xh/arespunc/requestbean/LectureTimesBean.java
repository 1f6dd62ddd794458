/*
 * Mutable holder for three string ids, one each for a lecture, a topic and a work, each read and
 * written through a matching getter and setter with no validation.
 */
package com.xh.arespunc.requestbean;

public class LectureTimesBean {

    private String lectureId;
    private String topicId;
    private String workId;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
