/*
 * A frame that layers a handwriting canvas over a background image inside a zoomable layout and
 * saves its contents to cache files. initView must run before any other instance method, because
 * it inflates the layout and assigns every view field. The ZoomLayout's scale gestures are
 * forwarded to the HandWritingView. Background images load through Glide, with start and finish
 * reported to an ImageLoadListener. Strokes are written to text files and the zoom layout is
 * rendered into a PNG thumbnail, and each save method returns the path it wrote.
 */
package com.xh.arespunc.quiz.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xh.arespunc.R;
import com.xh.arespunc.quiz.data.constants.QuizConstants;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.FileUtil;
import com.xh.common.util.ScreenUtils;
import com.xh.player.widget.ZoomLayout;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHFileUtil;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.io.File;

/**
 * @class com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
 */
public class HandWritingAdapterView extends FrameLayout {
    public static final String TAG = "HandWritingAdapterView";

    private ImageView mIvBackground;
    private ZoomLayout flSyncLayout;
    private HandWritingView mHandWritingView;
    private FrameLayout bgLayout;
    private int mSaveWidth;
    private int mSaveHeight;
    public static float scaleOffset = 1f;


    public HandWritingAdapterView(Context context) {
        super(context);
    }


    public HandWritingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandWritingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context mContext) {
        inflate(mContext, R.layout.quiz_handwriting_adapter, this);
        mIvBackground = (ImageView) findViewById(R.id.iv_syn_image_pager_background);
        flSyncLayout = (ZoomLayout) findViewById(R.id.fl_handwriting);
        bgLayout = (FrameLayout) findViewById(R.id.bg_layout);
        // Scroll deltas are ignored, and only the scale is passed on.
        flSyncLayout.addOnGestureListener(new ZoomLayout.SimpleZoomLayoutGestureListener() {
            @Override
            public void processScroll(int deltaX, int deltaY) {
            }

            @Override
            public void onScale(float scale, float focusX, float focusY) {
                // mHandWritingView is assigned later in this method, after the listener is
                // registered. This works because onScale runs only on gestures after initView
                // returns.
                mHandWritingView.setOutScale(scale);

            }
        });
        mHandWritingView = (HandWritingView)findViewById(R.id.editable_adapter);
        mHandWritingView.setVisibility(View.VISIBLE);
        FrameLayout hardwritingContainer = (FrameLayout)findViewById(R.id.bg_layout);
        // The container given as the scale view is the same bg_layout view held in bgLayout.
        mHandWritingView.setScaleView(hardwritingContainer);
    }

    public void initHandWritingView(){
        ViewGroup.LayoutParams layoutParams = mHandWritingView.getLayoutParams();
        // The canvas height follows the screen width, so the canvas keeps a fixed aspect ratio.
        // For example, a 1200-pixel-wide screen with a scale of 1.5 gives a height of 1800.
        layoutParams.height=(int) (ScreenUtils.getScreenWidth(getContext())*QuizConstants.Companion.getScale());
        Log.e("ScreenWidth", ScreenUtils.getScreenWidth(getContext())+"");
        Log.e("ScreenHeight", ScreenUtils.getScreenHeight(getContext())+"");
        Log.e("Hw width", mHandWritingView.getWidth()+"");
        Log.e("Hh height", layoutParams.height+"");
        mHandWritingView.setLayoutParams(layoutParams);
    }

    public HandWritingView getHandWritingView(){
        return mHandWritingView;
    }

    public FrameLayout getBgLayout() {
        return bgLayout;
    }

    public ImageView getIv(){
        return mIvBackground;
    }

    public String saveStrokes() {

        // The path combines the user id with the current time in milliseconds, so two saves by the
        // same user within one millisecond produce the same path.
        String cachePath = FileUtil.getCachePath() + File.separator + "strokeCache/" + UserInfo.getUserId() + "_" + System.currentTimeMillis() + ".txt";
        XHFileUtil.writeFileFromString(cachePath, mHandWritingView.getStrokes(), false);
        return cachePath;
    }

    /**
     * Uses the same naming as the no-argument version but reads strokes from the given view, so it
     * does not need this instance's canvas.
     */
    public String saveStrokes(HandWritingView hwView) {

        String cachePath = FileUtil.getCachePath() + File.separator + "strokeCache/" + UserInfo.getUserId() + "_" + System.currentTimeMillis() + ".txt";
        XHFileUtil.writeFileFromString(cachePath, hwView.getStrokes(), false);
        return cachePath;
    }

    public String saveThumbnail(){
        flSyncLayout.resetImitate();
        // The thumbnail is named by the current milliseconds only, without the user id used in
        // stroke file names.
        String imagePath = FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png";
        Bitmap bitmap = BitmapUtils.createBitmapFromView(flSyncLayout);
        BitmapUtils.writeBitmap(imagePath, bitmap);
        return imagePath;
    }

    /**
     * Static, so stroke text already in hand can be cached without an initialized view.
     */
    public static String saveStrokes(String strokes) {
        String cachePath = FileUtil.getCachePath() + File.separator + "strokeCache/" + UserInfo.getUserId() + "_" + System.currentTimeMillis() + ".txt";
        XHFileUtil.writeFileFromString(cachePath, strokes, false);
        return cachePath;
    }

    public void clearStrokes() {

    }

    public void setImage(String imageUrl, final ImageLoadListener listener){
        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // onFinish is called before the bitmap is set, and the listener is used
                        // without a null check. The following log lines only record sizes.
                        listener.onFinish();
                        ViewGroup.LayoutParams layoutParams = mIvBackground.getLayoutParams();
                        LogUtils.d(TAG, "resource width = " + resource.getWidth() + ", height = " + resource.getHeight());
                        LogUtils.d(TAG, "layoutParams = " + layoutParams.width + ", height = " + layoutParams.height);
                        LogUtils.d(TAG, "fl width = " + flSyncLayout.getWidth() + ", height = " + flSyncLayout.getHeight());
                        ScreenUtils.getScreenHeight(getContext());
                        mIvBackground.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Failure also reports onFinish, so a listener that shows progress on
                        // onStart can hide it after either success or failure.
                        listener.onFinish();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        listener.onStart();
                    }
                });
    }

    public interface ImageLoadListener{
        void onFinish();
        void onStart();
    }
}
