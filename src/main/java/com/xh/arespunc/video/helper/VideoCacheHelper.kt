/*
 * Lazily creates one shared Proxy over the video-cache folder in the app's cache directory.
 * getProxyUrl returns a local path once a finished download exists. Otherwise it returns the
 * network url unchanged and starts at most one background download per address.
 */
package com.xh.arespunc.video.helper

import android.content.Context
import android.util.Log
import com.xh.arespunc.ui.global.AppExecutors
import java.io.File
import java.net.URL
import java.security.MessageDigest

/**
 * 视频缓存：网络视频第一次边播边在后台下载到缓存目录，下载完成后再播放时使用本地文件
 */
object VideoCacheHelper {

    private var proxy: Proxy? = null

    @Synchronized
    fun getProxy(context: Context): Proxy =
        proxy ?: Proxy(File(context.applicationContext.cacheDir, "video-cache")).also { proxy = it }

    class Proxy(private val dir: File) {
        private val loading = HashSet<String>()

        fun getProxyUrl(url: String?): String? {
            if (url == null || !url.startsWith("http")) return url
            // The file name is the 32-character hex MD5 of the url, so the same address always
            // maps to the same file.
            val name = MessageDigest.getInstance("MD5").digest(url.toByteArray())
                .joinToString("") { "%02x".format(it) }
            val file = File(dir, name)
            if (file.exists()) return file.absolutePath
            if (synchronized(loading) { loading.add(name) }) {
                AppExecutors.ExecutorAsync.execute {
                    try {
                        dir.mkdirs()
                        // The copy goes to a .download file and is renamed only once it finishes,
                        // so the cached name appears only for a complete copy.
                        val tmp = File(dir, "$name.download")
                        URL(url).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                        tmp.renameTo(file)
                    } catch (e: Exception) {
                        Log.w("VideoCacheHelper", "cache $url", e)
                    } finally {
                        synchronized(loading) { loading.remove(name) }
                    }
                }
            }
            return url
        }
    }
}
