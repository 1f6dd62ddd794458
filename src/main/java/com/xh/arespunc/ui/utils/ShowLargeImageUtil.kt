/*
 * Decodes an image file into a bitmap 760 pixels wide. Large files are subsampled during decoding,
 * the result is scaled to that width with its aspect ratio kept, and it is then rotated by the
 * angle that BitmapUtils reads from the file.
 */
package com.xh.arespunc.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.xh.common.util.BitmapUtils

object ShowLargeImageUtil {
    private const val DEFAULT_WIDTH = 760f

    @JvmStatic
    fun getTwist(path: String): Bitmap {
        val options = BitmapFactory.Options()
        // This first decode only fills outWidth and outHeight, which calInSampleSize needs before
        // the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calInSampleSize(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(path, options)

        val width = DEFAULT_WIDTH
        // A decoded 760x570 bitmap keeps a height of 570, and smaller images are scaled up to the
        // same width.
        val height = DEFAULT_WIDTH * bitmap.height / bitmap.width
        bitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
        var degree = BitmapUtils.readPictureDegree(path) //图片旋转角度
        if (degree != 0) {
            val matrix = Matrix()
            matrix.setRotate(degree.toFloat(), bitmap.width.toFloat(), bitmap.height.toFloat())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }
        return bitmap

    }

    private fun calInSampleSize(outWidth: Int, outHeight: Int): Int {
        // If either side is under 760 the result is 1; otherwise it is the larger rounded side
        // ratio. A 3040x2280 file gives round(3040/760)=4 and round(2280/760)=3, so 4.
        if (outWidth < DEFAULT_WIDTH || outHeight < DEFAULT_WIDTH) {
            return 1
        }
        val heightRatio = Math.round(outHeight.toFloat() / DEFAULT_WIDTH)
        val weightRatio = Math.round(outWidth.toFloat() / DEFAULT_WIDTH)
        return if (heightRatio < weightRatio) {
            weightRatio
        } else {
            heightRatio
        }
    }
}
