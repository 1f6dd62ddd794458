/*
 * Shows a web page in a WebViewWithProcessBar under a RegularTitleBar. initView sets caching and a
 * JavaScript bridge, then picks the URL and title by the "type" extra: a homework id appended to a
 * base URL, an exam link, or a raw URL as passed by launch(). The back key walks the WebView
 * history first, and pause and resume are passed on to the WebView. onDestroy releases the
 * WebView, and page scripts can close the activity through the LauncherJs bridge.
 */
package com.xh.arespunc.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.share.presenter.CommonWebDetailPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WebViewWithProcessBar;

public class CommonWebActivity extends BaseActivity<ICommonWebDetail, CommonWebDetailPresenter> implements ICommonWebDetail, View.OnClickListener {



    @Bind(R.id.titleBar)
    RegularTitleBar titleBar;
    public static String TAG = "CommonWebActivity";

    public static final String ORIGINAL_URL = "original_url";

    public static final String TYPE_HOME_WORK = "TYPE_HOME_WORK";

    public static final String TYPE_EXAM_LINK = "TYPE_EXAM_LINK";

    public static final String TYPE = "type";

    public static final String HOMEWORK_ID = "homeWorkId";

    public static final String EXAM_LINK_URL = "examLinkUrl";

    /**
     * Found by id in initView and set to null in onDestroy.
     */
    WebViewWithProcessBar webView;

    TextView textTitle;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // titleBar must already be bound here; its title text view is kept for the setText below.
        textTitle = titleBar.getTitleText();
        webView = (WebViewWithProcessBar) findViewById(R.id.webView);

        Context context = getApplicationContext();
        boolean isNetworkEnable = NetWorkUtil.isNetWorkEnable(context);
        WebSettings wSet = webView.getSettings();
        wSet.setAppCacheEnabled(true);

        // Consuming every long click stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(v -> true);
        // Network state is read once: when online, pages always load fresh; when offline, cached
        // copies are used and the network is tried only when nothing is cached.
        wSet.setCacheMode(isNetworkEnable ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts see LetterJsInterface as the object LauncherJs, so a page can call
        // LauncherJs.finish() to close this activity.
        webView.addJavascriptInterface(new LetterJsInterface(this), "LauncherJs");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only for debuggable builds, and only on KitKat
            // or later where the call exists.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        String type = StringUtils.covertNull(getIntent().getStringExtra(TYPE));
        String title = "";
        String url = "";
        // A type other than the two constants, including a missing one, takes the plain-URL branch
        // and leaves the title empty.
        if (TYPE_HOME_WORK.equals(type)) {
            String homeWorkId = getIntent().getStringExtra(HOMEWORK_ID);
            // The id is appended directly to the base detail URL, e.g. base + "42", with no
            // separator added here.
            url = RequestUrl.homeworkDeatilUrl() + homeWorkId;
            title = "作业卷";
        } else if (TYPE_EXAM_LINK.equals(type)) {
            url = getIntent().getStringExtra(EXAM_LINK_URL);
            title = "考试邀请";
        } else {
            url = getIntent().getStringExtra(ORIGINAL_URL);
        }
        textTitle.setText(title);


        webView.loadUrl(url);
        // Passes the same URL to the SensorsData helper so the page load is also recorded by
        // analytics.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public CommonWebDetailPresenter initPresenter() {
        return new CommonWebDetailPresenter();
    }


    /**
     * Sets only ORIGINAL_URL, so initView takes the default branch and shows the page with an
     * empty title.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(ORIGINAL_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button navigates; every click is still reported to analytics afterwards.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first pops the WebView's own history; only when that history is empty does the key
        // reach the activity's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView pauses and resumes together with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; clearing the field means a repeat call
        // skips it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    /**
     * Bridge handed to page scripts; it holds the activity that its finish method closes.
     */
    public static class LetterJsInterface {

        Activity act;

        public LetterJsInterface(Activity act) {
            this.act = act;
        }

        /**
         * Callable from JavaScript because of this annotation; such calls arrive on a thread the
         * WebView owns, not the main thread.
         */
        @JavascriptInterface
        public void finish() {
            act.finish();
        }
    }
}
