package com.xh.arespunc.bean;

/**
 * Content of a letter message; the id opens the letter page.
 */
public class LetterMsg {
    private String id;

    public String getId() { return id; }
}
