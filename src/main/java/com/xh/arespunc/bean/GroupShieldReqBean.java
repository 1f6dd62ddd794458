package com.xh.arespunc.bean;

import java.util.List;

/**
 * Member ids to add to and remove from the silenced list.
 */
public class GroupShieldReqBean {
    private List<Integer> adds;
    private List<Integer> removes;

    public List<Integer> getAdds() { return adds; }
    public void setAdds(List<Integer> adds) { this.adds = adds; }
    public List<Integer> getRemoves() { return removes; }
    public void setRemoves(List<Integer> removes) { this.removes = removes; }
}
