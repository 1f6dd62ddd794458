/*
 * Shared names for the micro-course maker: its version, file names, directory names and file
 * extensions for audio, recordings, thumbnails, object files, PDF notes and standard pictures.
 */
package com.xh.microrecord.constant;

/**
 * 微课信息配置
 */
public class CourseConstant {

    /**
     * 微课制作工具当前版本号
     */
    public static int MAKER_VERSION_CODE = 163;
    /**
     * This display version string goes with MAKER_VERSION_CODE. Unlike the final constants below,
     * both version fields are non-final and can be reassigned at runtime.
     */
    public static String MAKER_VERSION_NAME = "v3.0.7.2020612";
    /**
     * AMR音频文件名
     */
    public static final String AUDIO_FILE_NAME = "microRecordAudio";

    /**
     * 录课文件名
     */
    public static final String RECORD_FILE_NAME = "recordFile";

    /**
     * AMR音频保存路径
     */
    public static final String DIRECTORY_AUDIO = "VoiceFile";

    /**
     * 录课数据保存路径
     */
    public static final String DIRECTORY_RECORD = "VideoRecordFile";

    /**
     * AMR音频文件夹名称
     */
    public static final String ANDROID_AMR = "android_make";

    /**
     * 换行符
     */
    public static final String NEW_LINE = "\n";

    /**
     * 录课缩略图目录
     */
    public static final String THUMBNAIL_PATH = "thumbnail";

    /**
     * 物体识别文件保存路径(文件夹)
     */
    public static final String OBJECT_FILE = "ObjectFile";

    /**
     * 自定义文件后缀名
     */
    public static final String COURSE_FILE_EXT = ".mcwp";

    /**
     * JSON格式微课配置文件后缀名
     */
    public static final String CONFIG_FILE_EXT = ".tcwe";

    /**
     *Json标记
     */
    public static final String COURSE_CONFIG_TYPE_JSON = "JSON";

    /**
     *存储PDF文件的目录
     */
    public static final String DIRECTORY_PDF_NOTE = "pdfNote";

    /**
     * Directory name for standard pictures, given like the other directory constants as a bare
     * relative name with no separators.
     */
    public static final String DIR_STANDARD_PICTURE = "StandardPicture";
}
