package com.xh.arespunc.bean;

/**
 * The created online answer: its id, the call account to ring and the answering peer.
 */
public class OnlineAnswerResBean {
    private String id;
    private String accountId;
    private long peerId;

    public String getId() { return id; }
    public String getAccountId() { return accountId; }
    public long getPeerId() { return peerId; }
}
