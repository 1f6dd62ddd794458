package com.xh.arespunc.bean;

/**
 * Note, camera and silence settings of a group in one reply.
 */
public class GroupStatusInfo {
    private GroupNoteStatusResponse note;
    private GroupPicBean pic;
    private GroupShieldInfo silence;

    public GroupNoteStatusResponse getNote() { return note; }
    public GroupPicBean getPic() { return pic; }
    public GroupShieldInfo getSilence() { return silence; }
}
