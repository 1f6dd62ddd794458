/*
 * IntentService that ignores its intent's contents and, on a worker thread, passes the package
 * base path to old-image deletion.
 */
package com.xh.arespunc.main.service

import android.app.IntentService
import android.content.Intent

import com.xh.common.util.FileUtil
import com.xh.common.util.FileUtil2

class ImageDeleteService : IntentService("ImageDelete") {

    override fun onHandleIntent(intent: Intent?) {
        FileUtil2.deleteOldImages(FileUtil.getPackageFileBasePath(), this)
    }
}
