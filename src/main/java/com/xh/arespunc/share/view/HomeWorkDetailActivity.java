/*
 * Shows a homework detail page in a web view, using a URL built from a base address and the id
 * passed in the launching intent. onCreate binds the views, picks the web cache mode from the
 * current network state and loads the page; the back button leaves the screen.
 */
package com.xh.arespunc.share.view;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.arespunc.R;
import com.xh.arespunc.share.presenter.HomeWorkDetailPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.widget.WebViewWithProcessBar;
import com.xh.xhcore.common.util.XHLog;

/**
 * Description:作业详情
 */
public class HomeWorkDetailActivity extends BaseActivity<IHomeWorkDetailView, HomeWorkDetailPresenter> implements IHomeWorkDetailView, View.OnClickListener {
    public static String TAG = "HomeWorkDetailActivity";
    @Bind(R.id.webView)
    WebViewWithProcessBar webView;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void initView() {
    }



    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up required views, so it runs after super.onCreate.
        ButterKnife.bind(this);
        String homeWorkId = getIntent().getStringExtra("homeWorkId");
        // The network state is read once here, so later connectivity changes do not change the
        // cache mode.
        boolean netAvailable = NetWorkUtil.isNetWorkEnable(getApplicationContext());
        Log.d(TAG, "HOME_WORK_DETAIL_URL()=" + RequestUrl.homeworkDeatilUrl() + " homeWorkId=" + homeWorkId + " netWorkEnable=" + netAvailable);
        webView.getSettings().setAppCacheEnabled(true);
        // Returning true consumes long presses, which suppresses the web view's default long-press
        // handling.
        webView.setOnLongClickListener(view -> true);
        webView.getSettings().setCacheMode(netAvailable ?
                WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK); // 当网络不可用时，使用缓存

        // When the intent has no homeWorkId extra, the id is null and the URL ends in the text
        // null.
        String url = RequestUrl.homeworkDeatilUrl() + homeWorkId;

        XHLog.d(TAG, "url:" + url);
        webView.loadUrl(url);
    }

    @OnClick({R.id.btn_back})
    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.btn_back://返回
                onBackPressed();
                break;

        }

    }

}
