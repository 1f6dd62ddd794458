package com.calretro.editor;

/**
 * 图片编辑器配置：编辑后的图片都保存在含 getRelativePath() 的目录中
 */
public class PictureEditor {
    private static final PictureEditor INSTANCE = new PictureEditor();

    public static PictureEditor getInstance() {
        return INSTANCE;
    }

    public String getRelativePath() {
        return "calretro_editor";
    }
}
