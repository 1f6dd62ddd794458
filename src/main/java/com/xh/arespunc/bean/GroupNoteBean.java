package com.xh.arespunc.bean;

import java.util.List;

/**
 * Note setting of a group: on or off, seconds until it closes (null when unset) and the members
 * allowed while it is off.
 */
public class GroupNoteBean {
    private boolean note;
    private Long seconds;
    private List<Integer> openMembers;

    public boolean isNote() { return note; }
    public Long getSeconds() { return seconds; }
    public void setSeconds(Long seconds) { this.seconds = seconds; }
    public List<Integer> getOpenMembers() { return openMembers; }
}
