package com.xh.arespunc.bean;

import java.util.List;

/**
 * Silence state of a group: whole-group silence, the current user's silence and the silenced
 * member ids.
 */
public class GroupShieldInfo {
    private boolean groupSilence;
    private boolean silence;
    private List<Integer> silenceMember;

    public boolean isGroupSilence() { return groupSilence; }
    public boolean isSilence() { return silence; }
    public List<Integer> getSilenceMember() { return silenceMember; }
}
