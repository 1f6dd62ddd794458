/*
 * Small helpers that read pixel sizes and colors from resources and find the activity behind a
 * view's context.
 */
package com.xh.handwritingtool.uils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.core.content.ContextCompat

object HandToolUtils {

    fun getDimension(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * The activity a view was inflated in, found through its context's wrappers; null if none.
     */
    fun findActivityByView(view: View): Activity? {
        var context: Context? = view.context
        // Walks down the chain through baseContext; on reaching a context that is not a wrapper
        // without meeting an Activity, the result is null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
