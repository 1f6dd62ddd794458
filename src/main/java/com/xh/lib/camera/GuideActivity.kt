/*
 * Shows a three-page guide: each page is a GuideFragment built from its own bundle of animation
 * resource and two texts, held in a ViewPager with a circle indicator. The window is made
 * edge-to-edge with transparent bars before the layout is set. A result arriving from an activity
 * started by a page is passed straight back to this activity's caller, and the guide closes.
 */
package com.xh.lib.camera

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.xh.lib.camera.navigator.MagicIndicator
import com.xh.lib.camera.navigator.ScaleCircleNavigator
import com.xh.lib.camera.navigator.ViewPagerHelper
import com.xh.lib.camera.util.WindowUtil
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.util.DensityUtil

import java.util.ArrayList

class GuideActivity : AppCompatActivity() {

    private var fragments: java.util.ArrayList<Fragment> = ArrayList()
    private lateinit var adapter: TabAdapter

    /**
     * Clears the translucent flags and lays content out under the status and navigation bars, then
     * makes both bars transparent and asks for dark status icons.
     */
    private fun initWindow() {
        val window: Window = window
        //系统栏透明，内容延伸到系统栏下方
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // statusBarColor and navigationBarColor exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        WindowUtil.setStatusBarDarkIcon(this, true)
    }

    private fun initDensityAdaptation() {
        //是否打开屏幕适配
        if (XHAppConfigProxy.getInstance().isDensityModeEnable()){
            DensityUtil.setDefault(this)
        }

        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()){
            TextViewAdaptationUtil.onActivityCreate(this)
        }
    }


    /**
     * Window and density setup run before setContentView, so they are in place when the layout
     * inflates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        //着重点 适配字体
        initDensityAdaptation()

        setContentView(R.layout.activity_guide)
        val mScaleCircleNavigator = ScaleCircleNavigator(this)
        // Three circles, one per page added below.
        mScaleCircleNavigator.setCircleCount(3)
        mScaleCircleNavigator.setNormalCircleColor(Color.parseColor("#3314C49B"))
        mScaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#ff2BB38A"))
        // Tapping a circle moves the pager to the page with the same index.
        mScaleCircleNavigator.setCircleClickListener { index -> findViewById<ViewPager>(R.id.pager).setCurrentItem(index) }
        findViewById<MagicIndicator>(R.id.magic).setNavigator(mScaleCircleNavigator)
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic), findViewById<ViewPager>(R.id.pager))


        // A limit of 3 covers every other page, so none of the three fragments is destroyed while
        // swiping.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 3
        val fragment1 = GuideFragment()
        var bundle = Bundle()
        bundle.putInt("id", R.drawable.gif1)
        bundle.putString("text1", "校准文字大小")
        bundle.putString("text2", "调整拍摄距离，当文字达到标准大小时即可拍照")
        fragment1.arguments = bundle
        fragments.add(fragment1)
        // A new Bundle per page, so each fragment keeps its own arguments.
        bundle = Bundle()
        bundle.putInt("id", R.drawable.gif2)
        bundle.putString("text1", "裁剪答案")
        bundle.putString("text2", "裁剪答案时，确保内容清晰、完整、无遗漏")
        val fragment = GuideFragment()
        fragment.arguments = bundle
        fragments.add(fragment)
        bundle = Bundle()
        bundle.putInt("id", R.drawable.gif3)
        bundle.putString("text1", "智能优化图片")
        bundle.putString("text2", "白底黑字效果，让笔迹更清晰")
        // Only this last page gets number 1; GuideFragment reads -1 for the others, and 1 makes it
        // fade in the next button when the animation ends.
        bundle.putInt("number", 1)
        val fragment2 = GuideFragment()
        fragment2.arguments = bundle
        fragments.add(fragment2)
        adapter = TabAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.pager).adapter = adapter
        findViewById<ViewPager>(R.id.pager).currentItem = 0
    }


    /**
     * Any request code is accepted; the result of the camera activity a page starts is returned
     * unchanged to whoever opened the guide.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

}
