package com.xh.arespunc.bean;

/**
 * Content of an image message. Read and written with Gson and with Jackson, so every field has a
 * getter and a setter.
 */
public class ImageMsgBean {
    private String localimgUrl;
    private String serverimgUrl;
    private String filePath;
    private int imgWidth;
    private int imgHeight;

    public String getLocalimgUrl() { return localimgUrl; }
    public void setLocalimgUrl(String localimgUrl) { this.localimgUrl = localimgUrl; }
    public String getServerimgUrl() { return serverimgUrl; }
    public void setServerimgUrl(String serverimgUrl) { this.serverimgUrl = serverimgUrl; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getImgWidth() { return imgWidth; }
    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }
    public int getImgHeight() { return imgHeight; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
}
