package com.xh.arespunc.bean;

/**
 * Content of a voice message: local and uploaded file, length in seconds, whether it was listened
 * to (hasread 1) and whether its text is shown.
 */
public class VoiceMsgBean {
    private String localpath;
    private String serverpath;
    private int voicelength;
    private int hasread;
    private boolean showText;

    public String getLocalpath() { return localpath; }
    public void setLocalpath(String localpath) { this.localpath = localpath; }
    public String getServerpath() { return serverpath; }
    public void setServerpath(String serverpath) { this.serverpath = serverpath; }
    public int getVoicelength() { return voicelength; }
    public void setVoicelength(int voicelength) { this.voicelength = voicelength; }
    public void setHasread(int hasread) { this.hasread = hasread; }
    public boolean isShowText() { return showText; }
}
