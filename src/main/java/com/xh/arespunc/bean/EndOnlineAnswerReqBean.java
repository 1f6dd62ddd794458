package com.xh.arespunc.bean;

/**
 * Body ending an online answer call with how long it lasted and why it ended (CANCELED, REFUSED,
 * BUSY, TIMEOUT).
 */
public class EndOnlineAnswerReqBean {
    private int duration;
    private String status;

    public EndOnlineAnswerReqBean(int duration, String status) {
        this.duration = duration;
        this.status = status;
    }
}
