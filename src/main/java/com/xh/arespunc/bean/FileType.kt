/*
 * Enumerates file categories, each with a display title, the lowercase suffixes it covers and an
 * icon pair. Every entry uses the same drawable for its normal and gray icons. Lookup by suffix
 * goes through of, which scans the entries in declaration order.
 */
package com.xh.arespunc.bean

import com.xh.arespunc.R

/**
 *  文件类型枚举类
 */
enum class FileType(val title: String, val suffix: List<String>, val icon: Icon) {
    VIDEO("视频", arrayListOf("mp4", "flv"), Icon(R.drawable.ic_extension_video, R.drawable.ic_extension_video)),
    AUDIO("音频", arrayListOf("mp3", "wav", "amr"), Icon(R.drawable.ic_extension_audio, R.drawable.ic_extension_audio)),
    COURSE_WARE("课件", arrayListOf("cwp"), Icon(R.drawable.ic_extension_weike, R.drawable.ic_extension_weike)),
    RECORD_COURSE_WARE("待录课件", arrayListOf("cwep"), Icon(R.drawable.ic_extension_weike, R.drawable.ic_extension_weike)),
    PPT("PPT文档", arrayListOf("ppt", "pptx"), Icon(R.drawable.ic_extension_ppt, R.drawable.ic_extension_ppt)),
    WORD("WORD文档", arrayListOf("doc", "docx"), Icon(R.drawable.ic_extension_word, R.drawable.ic_extension_word)),
    PHOTO("图片", arrayListOf("png", "jpg", "jpeg", "gif", "webp"), Icon(R.drawable.ic_extension_image, R.drawable.ic_extension_image)),
    PDF("PDF文档", arrayListOf("pdf"), Icon(R.drawable.ic_extension_pdf, R.drawable.ic_extension_pdf)),
    VIDEO_BUNCH("视频点播", arrayListOf("ali"), Icon(R.drawable.ic_extension_video, R.drawable.ic_extension_video)),
    HTML("网页", arrayListOf("link", "html"), Icon(R.drawable.ic_extension_html, R.drawable.ic_extension_html)),
    DIR("文件夹", arrayListOf("dir"), Icon(R.drawable.ic_extension_folder, R.drawable.ic_extension_folder)),
    FILELIST("文件集合", arrayListOf("filelist"), Icon(R.drawable.ic_extension_filelist, R.drawable.ic_extension_filelist)),
    ;

    /**
     *  icon 图标
     *  @param resId 正常的图标
     *  @param grayResId 灰色的图标
     */
    data class Icon(val resId: Int, val grayResId: Int)

    /**
     * Returns the normal icon id, not the gray one.
     */
    fun getNormalIconResId(): Int {
        return icon.resId
    }

    companion object {
        @JvmStatic
        fun of(resourceType: String?): FileType? {
            // The match is exact and case-sensitive: "jpg" returns PHOTO, while "JPG" or a null
            // argument falls through to null. No two entries share a suffix, so the scan order
            // does not change the result.
            values().forEach {
                if (it.suffix.contains(resourceType)) {
                    return it
                }
            }
            return null
        }
    }
}
