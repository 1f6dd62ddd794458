package com.xh.arespunc.bean;

import java.util.List;

/**
 * Peers to unshield.
 */
public class UnShieldsContactReqBean {
    private List<Long> peerIds;

    public void setPeerIds(List<Long> peerIds) { this.peerIds = peerIds; }
}
