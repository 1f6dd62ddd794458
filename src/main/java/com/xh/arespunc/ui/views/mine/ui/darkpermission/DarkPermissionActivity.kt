/*
 * Lets the user pick normal or dark display mode with a radio group. The saved choice is applied
 * through AppCompatDelegate and stored in shared preferences under a key built from NIGHT_MODE
 * plus the user id, and setGlobalDark is then told of it. onConfigurationChanged reapplies the
 * status bar and view colours after the change.
 */
package com.xh.arespunc.ui.views.mine.ui.darkpermission

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.main.view.MainActivity
import com.xh.arespunc.quiz.util.setDefaultImmersion
import com.xh.arespunc.quiz.util.setGlobalDark
import com.xh.arespunc.ui.views.mine.ui.darkpermission.model.DarkPermissionViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.common.constants.UserInfo
import com.xh.common.util.SharedPreferencesUtils
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.android.synthetic.main.activity_dark_permission.*

class DarkPermissionActivity : BaseVmActivity<DarkPermissionViewModel>() {

    override fun getLayoutResId() = R.layout.activity_dark_permission

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff_1
    }

    override fun initView() {
        super.initView()

        // The initial check is set before the listener is attached, so restoring the current state
        // does not trigger a mode switch.
        if (isDarkTheme()) {
            rb_dark?.isChecked = true
        } else {
            rb_normal?.isChecked = true
        }

        // Any checked id other than rb_normal is treated as dark mode.
        rg_type?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_normal) {
                //普通模式
                try {
                    MainActivity.isDarkDestroy = true
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    // The key is NIGHT_MODE plus the user id, for example "NIGHT_MODE42" for id
                    // 42; a null id yields "NIGHT_MODEnull".
                    SharedPreferencesUtils.setParam(this, NIGHT_MODE + UserInfo.getUserId(), AppCompatDelegate.MODE_NIGHT_NO)
                } catch (e: Exception) {
                    // A failure in these steps is only printed, and the log line and setGlobalDark
                    // below still run.
                    e.printStackTrace()
                }
                LogUtils.d("xhhyj", "切换到普通模式" + ":${UserInfo.getUserId()}")
                setGlobalDark(false)
            } else {
                //深色模式
                try {
                    MainActivity.isDarkDestroy = true
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    SharedPreferencesUtils.setParam(this, NIGHT_MODE + UserInfo.getUserId(), AppCompatDelegate.MODE_NIGHT_YES)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogUtils.d("xhhyj", "切换到深色模式" + ":${UserInfo.getUserId()}")
                setGlobalDark(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener means the radio group no longer holds this activity through the
        // lambda.
        rg_type?.setOnCheckedChangeListener(null)
    }

    // Colours are fetched again with ContextCompat.getColor so that they resolve against the
    // resources for the new configuration.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDefaultImmersion(this, getStatusBarColor())
        cl_main?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f5f5f5))
        cl_content?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff_1))
        titleBar?.getTitleText()?.setTextColor(ContextCompat.getColor(this, R.color.color_333333_1))
        titleBar?.getLeftImage()?.setImageResource(R.drawable.nav_back_btn)
        title_split?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e6e6e6))
        normal_split?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e6e6e6))

        tv_normal?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff_2))
        tv_dark?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff_2))

        // The two option labels get their text colour from isDarkTheme, while their backgrounds
        // use the same colour in both modes.
        if (isDarkTheme()) {
            tv_normal?.setTextColor(ContextCompat.getColor(this, R.color.color_CCFFFFFF))
            tv_dark?.setTextColor(ContextCompat.getColor(this, R.color.color_CCFFFFFF))
        }else{
            tv_normal?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            tv_dark?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        }
    }

    companion object {
        /**
         * This is only a prefix, and each user id gets its own stored mode.
         */
        const val NIGHT_MODE = "NIGHT_MODE"//模式
    }


}
