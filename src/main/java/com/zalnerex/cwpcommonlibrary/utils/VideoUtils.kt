package com.zalnerex.cwpcommonlibrary.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import kotlin.math.min

/**
 * @Descriptions 视频使用工具类
 */
object VideoUtils {

    /**
     * One retriever is shared by every call; each call sets its own data source, and calls are
     * synchronized so they do not interleave on it.
     */
    private val mediaMetadataRetriever = MediaMetadataRetriever()

    @Synchronized
    fun getThumbnail(videoPath: String?, timeMs: Int): Bitmap {
        // 将 "file:///mnt/sdcard" 替换为 "/storage/emulated/0"
        val realVideoPath: String? = videoPath?.replace("file:///mnt/sdcard", "/storage/emulated/0")
        mediaMetadataRetriever.setDataSource(realVideoPath)
        val durationMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        // 截取时间不超过视频时长
        val handledTime = min(timeMs, durationMs!!.toInt() - 100)

        val startTime = System.currentTimeMillis()
        // A negative time falls back to a frame without a target time; OPTION_CLOSEST is passed
        // here as the time value, not as an option.
        val bitmap = if (handledTime < 0) {
            mediaMetadataRetriever.getFrameAtTime(MediaMetadataRetriever.OPTION_CLOSEST.toLong())
        } else {
            // getFrameAtTime takes microseconds, hence the multiply by 1000L.
            mediaMetadataRetriever
                    .getFrameAtTime(handledTime * 1000L, MediaMetadataRetriever.OPTION_CLOSEST)
        }
        Log.d("VideoUtils", "截取缩略图，videoPath:$realVideoPath timeMs:$handledTime 耗时:${System.currentTimeMillis() - startTime}")
        return bitmap
    }

    @Synchronized
    fun getThumbnailQuick(videoPath: String, timeMs: Int): Bitmap {
        // 将 "file:///mnt/sdcard" 替换为 "/storage/emulated/0"
        val realVideoPath = videoPath.replace("file:///mnt/sdcard", "/storage/emulated/0")
        mediaMetadataRetriever.setDataSource(realVideoPath)
        val durationMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // 截取时间不超过视频时长
        val handledTime = min(timeMs, durationMs!!.toInt() - 100)
        val startTime = System.currentTimeMillis()
        // Without an option the retriever seeks to a sync frame, which is faster but may differ
        // from the requested time.
        val bitmap = if (handledTime < 0) {
            // 计算关键帧
            mediaMetadataRetriever.frameAtTime
        } else {
            // 计算关键帧
            mediaMetadataRetriever.getFrameAtTime(handledTime * 1000L)
        }
        Log.d("VideoUtils", "截取缩略图(关键帧)，videoPath:$realVideoPath timeMs:$handledTime 耗时:${System.currentTimeMillis() - startTime}")
        return bitmap
    }

    /**
     * 获取视频宽度
     */
    @Synchronized
    fun getWidth(videoPath: String?): Int {
        // Sets the given path as the source and returns 0 when no width can be read.
        return try {
            mediaMetadataRetriever.setDataSource(videoPath?.replace("file:///mnt/sdcard", "/storage/emulated/0"))
            val result = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            result!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 获取视频高度
     */
    @Synchronized
    fun getHeight(videoPath: String?): Int {
        // Same as getWidth: sets the given path as the source and returns 0 on any failure.
        return try {
            mediaMetadataRetriever.setDataSource(videoPath?.replace("file:///mnt/sdcard", "/storage/emulated/0"))
            val result = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            result!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }


}
