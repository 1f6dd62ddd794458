/*
 * Loading dialog that replaces ProgressDialog's own content with a layout holding a tip text and
 * an image whose background is a frame animation taken from a drawable resource id. Views are
 * looked up in onCreate, which runs on the first show, so show starts the animation only after
 * them, and dismiss stops it and removes any pending callback before closing. The
 * AnimationDrawable lives in a static field, so all instances of this dialog share it.
 */
package com.xh.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.lib_common.R;

public class CustomProgressDialog extends ProgressDialog {

    public static AnimationDrawable mAnimation;
    public static final String LOADING_TEXT = "提交中...";
    public static final String LOADING_EXCEPT_TEXT = "请稍后，本次等待\n时间最长约35s";
    public static final int DELAY_MILLIS = 4000;
    private static int UNSETSIZE = 0;
    private static final String TAG = "Loading";
    private int height;
    private int width;
    private String mLoadingTip;
    private TextView mLoadingTv;
    private ImageView mImageView;
    private int mResid;
    private Context mContext;

    private Handler loadHandler;
    private Runnable loadRunnable;

    /**
     * Uses the default theme and keeps content exactly as given, including null or empty.
     */
    public CustomProgressDialog(Context context, String content,
                                int id) {
        super(context);
        this.mContext = context;
        this.width = CustomProgressDialog.UNSETSIZE;
        this.height = CustomProgressDialog.UNSETSIZE;
        this.mLoadingTip = content;
        this.mResid = id;

        setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialog(Context context, String content,
                                int theme, int resid) {
        super(context, theme);
        this.mContext = context;

        // TextUtils.isEmpty covers both null and "", so either falls back to the default tip.
        if (TextUtils.isEmpty(content)) {
            content = "加载中...";
        }
        this.mLoadingTip = content;
        this.mResid = resid;
        this.width = CustomProgressDialog.UNSETSIZE;
        this.height = CustomProgressDialog.UNSETSIZE;

        setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialog(Context context, String content,
                                int theme, int resid, int width, int height) {
        super(context, theme);
        this.mContext = context;

        // Only an exact "" is replaced here, so a null content stays null and is passed to setText
        // later.
        if ("".equals(content)) {
            content = "加载中...";
        }
        this.mLoadingTip = content;
        this.mResid = resid;
        this.width = width;
        this.height = height;

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because initData writes into the views it finds.
        initView();
        initData();
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        mImageView.setBackgroundResource(mResid);
        //用AnimationDrawable类作为ImageView的背景图片
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        mLoadingTv.setText(mLoadingTip);
    }

    public void setContent(String content) {
        // mLoadingTv is only assigned in onCreate, so this needs the dialog to have been shown at
        // least once.
        mLoadingTv.setText(content);
    }

    private void initView() {
        // 使用progress_loading_dialog.xml作为ContentView
        setContentView(R.layout.progress_loading_dialog);
        mLoadingTv = (TextView) findViewById(R.id.loadingTv);
        mImageView = (ImageView) findViewById(R.id.loadingIv);
    }

    @Override
    public void show() {
        super.show();

        // dismiss nulls the static field, so a dialog shown again re-reads its background here
        // before starting.
        if (mAnimation == null) {
            mAnimation = (AnimationDrawable) mImageView.getBackground();
        }
        //开始播放动画
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    public void dismiss() {
        if (mAnimation != null) {
            mAnimation.stop();
            mAnimation = null;
        }
        if (loadHandler != null) {
            if (loadRunnable != null) {
                loadHandler.removeCallbacks(loadRunnable);
            }
            loadHandler = null;
        }

        super.dismiss();
    }

    public void canCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }
}
