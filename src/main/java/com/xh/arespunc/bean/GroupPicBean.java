package com.xh.arespunc.bean;

import java.util.List;

/**
 * Camera setting of a group: on or off, seconds until it closes (null when unset) and the members
 * whose camera is off.
 */
public class GroupPicBean {
    private boolean pic;
    private Long seconds;
    private List<Integer> offMembers;

    public boolean isPic() { return pic; }
    public Long getSeconds() { return seconds; }
    public void setSeconds(Long seconds) { this.seconds = seconds; }
    public List<Integer> getOffMembers() { return offMembers; }
}
