package com.xh.microrecord.entity;

import com.google.gson.JsonObject;

/**
 * 画板课件的一个小节：根目录、小节目录名、音频目录
 */
public class SectionEntity extends MicroCourseEntity {
    private String dirRoot;
    private String sectionDirName;
    private String audioDir;

    public String getDirRoot() {
        return dirRoot;
    }

    public void setDirRoot(String dirRoot) {
        this.dirRoot = dirRoot;
    }

    public String getSectionDirName() {
        return sectionDirName;
    }

    public void setSectionDirName(String sectionDirName) {
        this.sectionDirName = sectionDirName;
    }

    public String getAudioDir() {
        return audioDir;
    }

    public void setAudioDir(String audioDir) {
        this.audioDir = audioDir;
    }

    @Override
    public JsonObject serialize() {
        JsonObject json = super.serialize();
        json.addProperty("section", sectionDirName);
        return json;
    }
}
