package com.xh.arespunc.bean;

/**
 * A shared exam link: the exam page address and the exam id.
 */
public class ShareMsgExamLinkBean {
    private String dataUri;
    private String examId;

    public String getDataUri() { return dataUri; }
    public String getExamId() { return examId; }
}
