package com.xh.arespunc.bean;

import java.util.List;

/**
 * Peers to shield or unshield.
 */
public class ShieldsContactReqBean {
    private List<Long> peerIds;

    public List<Long> getPeerIds() { return peerIds; }
    public void setPeerIds(List<Long> peerIds) { this.peerIds = peerIds; }
}
