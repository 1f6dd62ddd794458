/*
 * Write-only holder for one command envelope: every field has a setter and none has a getter, so
 * the values are read by field name, matching the JSON keys. setTags and setSmsg keep the given
 * list and message objects themselves, not copies.
 */
package com.xh.sockethelper.bean;

import java.util.ArrayList;

/**
 * Command envelope sent over the channel; the field names are the JSON keys.
 */
public class CommandBean {
    private String cId;
    private int cmd;
    private String from;
    private int gt;
    private int rt;
    private String id;
    private ArrayList<String> tags;
    private SocketMessage smsg;

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setSmsg(SocketMessage smsg) {
        this.smsg = smsg;
    }
}
