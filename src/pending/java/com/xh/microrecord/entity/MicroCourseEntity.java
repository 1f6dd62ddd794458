package com.xh.microrecord.entity;

import com.google.gson.JsonObject;
import com.xh.microrecord.constant.CourseConstant;

import java.io.File;

/**
 * 一次录制的课件：目录、音频与动作文件、画布尺寸、时长；serialize 为课件配置
 */
public class MicroCourseEntity {
    private String absoluteRootPath;
    private String directory;
    private String audioFile;
    private String actionFile;
    private String courseType;
    private String name;
    private int courseCanvasWidth;
    private int courseCanvasHeight;
    private int courseFullHeight;
    private long totalTime;

    public String getAbsoluteRootPath() {
        return absoluteRootPath;
    }

    public void setAbsoluteRootPath(String absoluteRootPath) {
        this.absoluteRootPath = absoluteRootPath;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getActionFile() {
        return actionFile;
    }

    public void setActionFile(String actionFile) {
        this.actionFile = actionFile;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseCanvasWidth(int courseCanvasWidth) {
        this.courseCanvasWidth = courseCanvasWidth;
    }

    public void setCourseCanvasHeight(int courseCanvasHeight) {
        this.courseCanvasHeight = courseCanvasHeight;
    }

    public void setCourseFullHeight(int courseFullHeight) {
        this.courseFullHeight = courseFullHeight;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getConfigFilePath() {
        return directory + File.separator + "config" + CourseConstant.CONFIG_FILE_EXT;
    }

    /**
     * 课件目录内文件的相对路径，如 /r/123/pdfNote 得到 pdfNote
     */
    public String removeDirectory(String path) {
        return path.startsWith(directory + File.separator) ? path.substring(directory.length() + 1) : path;
    }

    public JsonObject serialize() {
        JsonObject json = new JsonObject();
        json.addProperty("makerVersion", CourseConstant.MAKER_VERSION_CODE);
        json.addProperty("courseType", courseType);
        json.addProperty("name", name);
        json.addProperty("width", courseCanvasWidth);
        json.addProperty("height", courseCanvasHeight);
        json.addProperty("fullHeight", courseFullHeight);
        json.addProperty("totalTime", totalTime);
        json.addProperty("audioFile", removeDirectory(audioFile));
        json.addProperty("actionFile", removeDirectory(actionFile));
        return json;
    }
}
