package com.xh.arespunc.bean;

import java.util.List;

/**
 * Body creating an online answer: question pictures, a unique request id and the session type.
 */
public class OnlineAnswerReqBean {
    private List<String> imageUrls;
    private String unique;
    private String sessionType;

    public OnlineAnswerReqBean(List<String> imageUrls, String unique, String sessionType) {
        this.imageUrls = imageUrls;
        this.unique = unique;
        this.sessionType = sessionType;
    }
}
