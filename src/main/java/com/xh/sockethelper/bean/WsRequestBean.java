/*
 * Write-only holder for the auth fields sent when connecting, with setters and no getters; setTags
 * keeps the caller's list object itself, so later changes to that list show through this bean too.
 */
package com.xh.sockethelper.bean;

import java.util.ArrayList;

/**
 * Auth payload of the channel; its JSON is sent as the "Auth" header on connect.
 */
public class WsRequestBean {
    private String boundId;
    private String userId;
    private int role;
    private ArrayList<String> tags;
    private String v;

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setV(String v) {
        this.v = v;
    }
}
