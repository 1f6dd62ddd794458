/*
 * Carries the result string of a finished share, set once when constructed.
 */
package com.xh.arespunc.bean.event;

/**
 * Description: 分享
 */
public class ShareFinishEvent {

    private String result;

    public ShareFinishEvent(String result){
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
