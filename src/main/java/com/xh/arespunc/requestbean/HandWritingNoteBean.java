/*
 * Pairs the stroke file URL with the layout and background picture; both are fixed in the
 * constructor and only read through getters.
 */
package com.xh.arespunc.requestbean;

/**
 * Description of a saved handwritten note: the stroke file and the background layout.
 */
public class HandWritingNoteBean {
    private String handUrl;
    private HandWritingNoteExtend imageBean;

    public HandWritingNoteBean(String handUrl, HandWritingNoteExtend imageBean) {
        this.handUrl = handUrl;
        this.imageBean = imageBean;
    }

    public String getHandUrl() { return handUrl; }
    public HandWritingNoteExtend getImageBean() { return imageBean; }
}
