/*
 * Starts the app process without showing any screen of its own. On creation it makes the window
 * immersive, then calls searchRecentCall with an empty string on a MainViewModel to fetch contact
 * data. About 100 ms after resuming it finishes itself with no transition animation. setImmersion
 * builds a system UI visibility mask and chooses status and navigation bar colors according to the
 * platform level and its flags.
 */
package com.xh.arespunc.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.xh.arespunc.main.model.MainViewModel;
import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * 作用说明：启动app,通过onCreate唤起了app,而不弹出界面(包括闪屏页)
 */

public class WakeUpResponseActivity extends FragmentActivity {
    private static final String TAG = WakeUpResponseActivity.class.getSimpleName();


    /**
     * View model scoped to this activity through ViewModelProviders, so it is cleared once the
     * activity finishes.
     */
    private MainViewModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Arguments: hide the status bar, transparent bars, dark status-bar text, no color
        // resources (-1); traced through setImmersion, both bars end up transparent.
        setImmersion(true, true, true, -1, -1);//沉侵式
        model = ViewModelProviders.of(this).get(MainViewModel.class);
        model.searchRecentCall("");//获取联系人数据
    }

    /**
     * 作用说明：启动页沉侵式化
     */
    public final void setImmersion(boolean isHideTitle, boolean isTransparent, boolean isBlackBarText, int statusColorRes, int naviColorRes) {
        // Below KitKat nothing changes; KitKat itself gets only the translucent status flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 21之前
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        } else {
            // 21及以上
            int visibility;
            Context context = this.getWindow().getContext();

            // Transparent mode takes the full-screen layout mask, which also hides navigation;
            // otherwise the layout stays stable and the window draws its own bar backgrounds.
            if (isTransparent) {
                // 透明状态栏
                visibility = getLayoutFullScreenFlag(true);
            } else {
                visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                Window window = this.getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
            if (isHideTitle) {
                visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // A positive resource id colors the navigation bar; with none, only transparent mode
            // sets it, and otherwise the system color is kept.
            if (naviColorRes > 0) {
                Window window = this.getWindow();
                if (window != null) {
                    window.setNavigationBarColor(ContextCompat.getColor(context, naviColorRes));
                }
            } else {
                if (isTransparent) {
                    Window window = this.getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    }
                }
            }
            // The light status-bar text flag exists only from Marshmallow on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isBlackBarText) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            Window window = this.getWindow();
            if (window != null) {
                // In non-transparent mode statusColorRes must be a valid color resource, because
                // ContextCompat.getColor resolves it here.
                window.setStatusBarColor(isTransparent ? Color.TRANSPARENT : ContextCompat.getColor(context, statusColorRes));
            }
            Window window1 = this.getWindow();
            if (window1 != null) {
                View decorView = window1.getDecorView();
                if(decorView != null)
                decorView.setSystemUiVisibility(visibility);
            }
        }
    }

    /**
     * The two masks differ only by SYSTEM_UI_FLAG_FULLSCREEN; the caller in this class passes
     * true.
     */
    private static int getLayoutFullScreenFlag(boolean fullScreen) {
        if (fullScreen) {
            return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Finishing is deferred 100 ms on the application's main handler rather than done inline,
        // and overridePendingTransition(0, 0) after finish removes the exit animation.
        XhBaseApplication.mMainHandler.postDelayed(()->{
            finish();//结束这个界面
            overridePendingTransition(0,0);
        },100);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
}
