/*
 * Mutable data holder for a note update built around an AI chat, carrying eleven fields. It is
 * filled either by the ten-argument constructor or by setters, and read back through getters.
 * toString renders every field as text.
 */
package com.xh.arespunc.requestbean;

import com.xh.arespunc.qadetail.bean.AiMsgBean;

import java.util.List;

public class UpdateNoteReqBean {
    private int sourceId;
    private long aiChatId;
    private String url;
    private long version;
    private String imageUrl;
    private String extend;
    private String sessionType;
    private String toId;
    private boolean isUpdate;
    private List<AiMsgBean> aiAnswers;
    /**
     * Neither constructor sets this field, so it stays -1 unless setForwardNoteId is called.
     */
    private long forwardNoteId = -1;

    /**
     * Leaves numbers at zero, references null, isUpdate false and forwardNoteId at -1, so the
     * fields must be filled through setters.
     */
    public UpdateNoteReqBean() {
    }

    /**
     * Copies each argument into its field as given. aiAnswers keeps the caller's list reference,
     * so later changes to that list show through getAiAnswers.
     */
    public UpdateNoteReqBean(int sourceId, long aiChatId, String url, long version, String imageUrl,
                             String extend, String sessionType, String toId, boolean isUpdate, List<AiMsgBean> aiAnswers) {
        this.aiChatId = aiChatId;
        this.sourceId = sourceId;
        this.url = url;
        this.version = version;
        this.imageUrl = imageUrl;
        this.extend = extend;
        this.sessionType = sessionType;
        this.toId = toId;
        this.isUpdate = isUpdate;
        this.aiAnswers = aiAnswers;
    }

    public long getAiChatId() {
        return aiChatId;
    }

    public void setAiChatId(long aiChatId) {
        this.aiChatId = aiChatId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getVersion() {
        return version;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * The accessor pair is isUpdate and setUpdate, so under JavaBeans naming the boolean appears
     * as a property called update rather than isUpdate.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public List<AiMsgBean> getAiAnswers() {
        return aiAnswers;
    }

    public void setAiAnswers(List<AiMsgBean> aiAnswers) {
        this.aiAnswers = aiAnswers;
    }

    public long getForwardNoteId() {
        return forwardNoteId;
    }

    public void setForwardNoteId(long forwardNoteId) {
        this.forwardNoteId = forwardNoteId;
    }

    /**
     * Strings are wrapped in single quotes and aiAnswers uses the list's own toString. A null
     * field prints as the word null, so a null url gives url='null'.
     */
    @Override
    public String toString() {
        return "UpdateNoteReqBean{" +
                "sourceId=" + sourceId +
                ", aiChatId=" + aiChatId +
                ", url='" + url + '\'' +
                ", version=" + version +
                ", imageUrl='" + imageUrl + '\'' +
                ", extend='" + extend + '\'' +
                ", sessionType='" + sessionType + '\'' +
                ", toId='" + toId + '\'' +
                ", isUpdate=" + isUpdate +
                ", aiAnswers=" + aiAnswers +
                ", forwardNoteId=" + forwardNoteId +
                '}';
    }
}
