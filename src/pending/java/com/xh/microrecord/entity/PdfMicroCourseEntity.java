package com.xh.microrecord.entity;

import com.google.gson.JsonObject;

/**
 * PDF 课件：PDF 路径、是否本地文件、题块数据
 */
public class PdfMicroCourseEntity extends MicroCourseEntity {
    private String pdfPath;
    private boolean local;
    private String coverListData;

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setCoverListData(String coverListData) {
        this.coverListData = coverListData;
    }

    @Override
    public JsonObject serialize() {
        JsonObject json = super.serialize();
        json.addProperty("pdfPath", pdfPath);
        json.addProperty("local", local);
        json.addProperty("coverListData", coverListData);
        return json;
    }
}
