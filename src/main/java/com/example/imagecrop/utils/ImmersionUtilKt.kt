/*
 * Sets up an activity's status and navigation bars according to API level, and re-applies the
 * fullscreen flags after the window regains focus. It also marks request proxies and returns them
 * so the calls can be chained. The focus helper does nothing unless fullscreen is true, so it
 * should get the same fullscreen choice that was passed to setImmersion.
 */
package com.example.imagecrop.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.imagecrop.R
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy

/**
 * "沉浸式"
 * @param isFullScreen Boolean 是否是全面屏
 * @param isLighting Boolean 状态栏字体颜色是否为黑色
 * @param statusBarColor Int 状态栏颜色相关配置
 * @param navBarColor Int 导航栏颜色相关配置
 */
fun AppCompatActivity.setImmersion(isFullScreen: Boolean = false,isLighting:Boolean = false,statusBarColor:Int = R.color.color_white,navBarColor:Int = Color.WHITE){
    // Below KitKat nothing changes; on KitKat only a translucent status bar is set, because the
    // bar-color setters start at Lollipop.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        return
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return
    }
    // Fullscreen lays content under both bars and hides navigation, otherwise only stable layout
    // is requested; sticky immersive is added in both cases. The flags are applied at the end
    // because the light-status branch below can still add to them.
    var flag:Int = (if(isFullScreen) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    else View.SYSTEM_UI_FLAG_LAYOUT_STABLE).or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    if(!isFullScreen){
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    // Positive values are treated as color resource ids. Opaque color ints are negative, so the
    // default Color.WHITE (-1) skips this branch and leaves the navigation bar unchanged unless
    // fullscreen makes it transparent.
    if(navBarColor > 0){
        window.navigationBarColor = ContextCompat.getColor(this,navBarColor);
    }else if(isFullScreen){
        window.navigationBarColor = Color.TRANSPARENT
    }
    window.statusBarColor = if(isFullScreen){
        Color.TRANSPARENT
    }
    else{
        if(!isLighting){
            ContextCompat.getColor(this,statusBarColor)
        }
        else{
            // The flag for dark status text exists only from M; before M a fixed dark background
            // is used so the light icons stay readable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                flag = flag.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                ContextCompat.getColor(this,statusBarColor)
            }
            else{
                Color.parseColor("#333333")
            }
        }
    }
    window.decorView.systemUiVisibility = flag

}

/**
 * 全屏且获得焦点时，在当前标志上重新加上沉浸式标志
 * @param isFullScreen Boolean
 * @param hasFocus Boolean
 */
fun AppCompatActivity.setImmersionOnWindowFocusChanged(isFullScreen: Boolean = false, hasFocus: Boolean) {
    // Acts only when the activity is fullscreen and has focus; the new flags are ORed onto the
    // current ones so bits set elsewhere are kept.
    if(isFullScreen && hasFocus){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            val decorView: View = window.decorView
            val uiOptions = (decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }

    }
}


/**
 * 为请求添加TAG
 * @receiver XHBaseRequestProxy
 * @param tag String
 * @param anti_shake Boolean 为true时作为防抖标识
 */
fun XHBaseRequestProxy<*, *, *>.tag(tag:String,anti_shake:Boolean = false):XHBaseRequestProxy<*, *, *>{
    // Each call applies exactly one kind of marking, and returning the receiver lets the calls be
    // chained.
    if(anti_shake){
        setRequestIdentityForAntiShake(tag)
    }else{
        tag(TagMessage::class.java, TagMessage(tag));
    }
    return this
}
