package com.xh.arespunc.bean;

/**
 * The client version this device reports to the server.
 */
public class UploadVersionReqBean {
    private String deviceId;
    private int versionCode;
    private String versionName;
    private String clientId;

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setClientId(String clientId) { this.clientId = clientId; }
}
