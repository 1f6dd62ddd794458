/*
 * Saves stroke text to a per-user timestamped file in the cache, draws views into bitmaps and
 * stores them as PNGs, and clears a board.
 */
package com.xh.arespunc.quiz.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pelnotor.xh_handwriting.HandWritingView
import com.xh.common.constants.UserInfo
import com.xh.common.util.BitmapUtils
import com.xh.common.util.FileUtil
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File

object HandWritingUtil {
    /** Writes stroke text to the stroke cache and returns the file path. */
    fun saveStrokes(strokes: String): String {
        // Shaped as cache/strokeCache/<userId>_<millis>.txt, the timestamp separating one user's
        // saves.
        val path = FileUtil.getCachePath() + File.separator + "strokeCache/" + UserInfo.getUserId() + "_" + System.currentTimeMillis() + ".txt"
        XHFileUtil.writeFileFromString(path, strokes, false)
        return path
    }

    fun createShot(view: View): Bitmap = getViewBitmap(view, view.height)

    /** The view drawn from its top into a bitmap of its width and [height]. */
    fun getViewBitmap(view: View, height: Int): Bitmap {
        // At least 1 by 1 because createBitmap throws on a zero size, so a view not yet laid out
        // gives a blank bitmap instead of a crash.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        // Drawing starts at the view's top, so a height below the view's own keeps just its upper
        // part, as saveThumbnail uses.
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The saved PNG's path; empty when it could not be written. */
    fun saveBitmap(bitmap: Bitmap): String =
        BitmapUtils.writeBitmap(FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png", bitmap) ?: ""

    fun saveThumbnail(view: View, height: Int): String = saveBitmap(getViewBitmap(view, height))

    /** Clears the board's strokes. */
    fun clearStrokes(view: HandWritingView) = view.clear()
}
