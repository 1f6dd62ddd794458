/*
 * Page and size stay 0 and keywords null unless set; every field is write-only.
 */
package com.xh.arespunc.requestbean;

/**
 * One page of a contact search by keywords.
 */
public class SearchContactRequestBean {
    private String keywords;
    private int page;
    private int size;

    public void setKeywords(String keywords) { this.keywords = keywords; }
    public void setPage(int page) { this.page = page; }
    public void setSize(int size) { this.size = size; }
}
