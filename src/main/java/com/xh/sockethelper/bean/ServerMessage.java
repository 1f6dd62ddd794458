/*
 * Plain data holder for a server message: a command number, cId, gt, ct, sender id and a nested
 * SocketMessage, each reached only through its getter and setter, with no validation or other
 * logic.
 */
package com.xh.sockethelper.bean;

public class ServerMessage {

    private int cmd;
    private String cId;
    private int gt;
    private SocketMessage smsg;
    private String ct;

    private String from;

    public SocketMessage getSmsg() {
        return smsg;
    }

    public void setSmsg(SocketMessage smsg) {
        this.smsg = smsg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getCmd() {
        return cmd;
    }

    public String getFrom() {
        return from;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public int getGt() {
        return gt;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
