/*
 * Top-level view helpers with Java-callable and extension forms: a process-wide dark flag for
 * divider colour, click and visibility shorthands, system bar setup and checkbox setters.
 */
package com.xh.arespunc.quiz.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.xh.arespunc.R

/**
 * Null until setGlobalDark runs; once set it wins over AppCompat's default night mode.
 */
private var globalDark: Boolean? = null

fun setGlobalDark(dark: Boolean) {
    globalDark = dark
}

/** Divider colour for lists, following the app's dark setting. */
fun getDividerColor(): Int {
    val dark = globalDark ?: (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
    return if (dark) 0xFF333333.toInt() else 0xFFE6E6E6.toInt()
}

/**
 * The listener hands back the view typed as T, so callers avoid a cast.
 */
fun <T : View> onClick(view: T, block: (T) -> Unit) {
    view.setOnClickListener { block(view) }
}

/**
 * Renamed for the JVM because the extension compiles to the same static signature as the top-level
 * onClick.
 */
@JvmName("onClickExt")
fun <T : View> T.onClick(block: (T) -> Unit) = onClick(this, block)

/**
 * GONE rather than INVISIBLE, so a hidden view takes no layout space.
 */
fun showView(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}

@JvmName("showViewExt")
fun View.showView(show: Boolean) = showView(this, show)

/** Bars drawn in [colorId]; full screen lays the content under transparent bars and hides navigation. */
fun Activity.setImmersion(isFullScreen: Boolean = false, statusBarLight: Boolean = true, colorId: Int = R.color.white) {
    var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (isFullScreen) flag = flag or FULL_SCREEN_FLAGS
    if (statusBarLight) flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    // statusBarColor only takes effect with translucent status cleared and system bar backgrounds
    // drawn.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = if (isFullScreen) Color.TRANSPARENT else ContextCompat.getColor(this, colorId)
    // Replaces all earlier visibility flags rather than adding to them.
    window.decorView.systemUiVisibility = flag
}

fun Activity.setImmersion(isFullScreen: Boolean, color: Int) = setImmersion(isFullScreen, colorId = color)

@JvmName("setImmersionTitleBar")
fun setImmersion(activity: Activity, titleBar: Boolean, statusBarLight: Boolean, titleBarBgColor: Int) =
    activity.setImmersion(titleBar, statusBarLight, titleBarBgColor)

fun setDefaultImmersion(activity: Activity, colorId: Int) {
    val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    // In night mode the light status bar flag is left out.
    activity.setImmersion(false, night != Configuration.UI_MODE_NIGHT_YES, colorId)
}

/** Focus may clear the hide-navigation flags; full-screen pages add them back. */
fun setImmersionOnWindowFocusChanged(activity: Activity, isFullScreen: Boolean, hasFocus: Boolean) {
    // Re-applies only the full-screen flags, and only for full-screen pages when they gain focus.
    if (isFullScreen && hasFocus) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or FULL_SCREEN_FLAGS
    }
}

private const val FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

/** The user's own toggle, before the server confirms it. */
fun CheckBox.switchLocalState(checked: Boolean) {
    // Setting isChecked fires any OnCheckedChangeListener when the state changes.
    isChecked = checked
}

/** The state the server confirmed. */
fun CheckBox.switchRemoteState(checked: Boolean) {
    isChecked = checked
}
