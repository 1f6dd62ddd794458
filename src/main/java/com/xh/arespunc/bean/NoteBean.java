package com.xh.arespunc.bean;

/**
 * A note history author with the name shown for them.
 */
public class NoteBean {
    private long creator;
    private String name;

    public void setCreator(long creator) { this.creator = creator; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
