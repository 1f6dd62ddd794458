/*
 * Builds one full-screen page per preview image for a ViewPager, each page a FrameLayout holding a
 * PhotoView and a hidden SubsamplingScaleImageView. Glide first downloads the image to a local
 * file. The file's pixel size, compared against the screen size, then picks which of the two views
 * shows it. The chosen branch also gives the Image entry a rotate action and sets a tap handler
 * that calls OnItemSelected. Pages are added in instantiateItem and removed by identity in
 * destroyItem, which is why isViewFromObject compares references.
 */
package com.xh.arespunc.imagepreview.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity;
import com.xh.common.util.BitmapUtils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "ViewPagerAdapter";
    private HashMap<String, ImageView> imageViews = new HashMap<>();
    private List<ImagePreviewActivity.Image> views;
    private Context mContext;
    /**
     * Match-parent size in both directions (-1 is MATCH_PARENT), used for both child views of
     * every page.
     */
    private FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(-1, -1);
    /**
     * Screen size read once in the constructor; instantiateItem compares image dimensions against
     * 1.2 times these values.
     */
    private int mWidthPixels;
    private int mHeightPixels;

    /**
     * 点击图片后的回调
     */
    private OnItemSelected onItemSelected;

    /**
     * 点击图片后的回调接口
     */
    public interface OnItemSelected {
        void onClick();
    }

    public HashMap<String, ImageView> getImageViews() {
        return imageViews;
    }

    public ViewPagerAdapter(Context context, List<ImagePreviewActivity.Image> views, OnItemSelected onItemSelected) {
        mContext = context;
        this.views = views;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        this.onItemSelected = onItemSelected;
    }

    /**
     * A null list counts as zero pages rather than failing.
     */
    @Override
    public int getCount() {
        //视图的数量
        return views != null ? views.size() : 0;
    }

    /**
     * instantiateItem returns the page's FrameLayout itself as the key object, so a reference
     * comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        if (views != null && position < views.size()) {

            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            // 长图
            SubsamplingScaleImageView subsamplingScaleImageView = new SubsamplingScaleImageView(mContext);
            // Stays hidden until a downloaded image turns out larger than the screen threshold;
            // until then the PhotoView shows the placeholders.
            subsamplingScaleImageView.setVisibility(View.GONE);

            // 普通图
            PhotoView photoView = new PhotoView(mContext);

            frameLayout.addView(photoView, mParams);
            // Added after the PhotoView, so it is drawn on top when visible.
            frameLayout.addView(subsamplingScaleImageView, mParams);
            ImagePreviewActivity.Image image = views.get(position);
            String loadUrl = image.getLoadUrl();
            if (!TextUtils.isEmpty(loadUrl)) {
                // Rotation counts for this page, keyed by loadUrl; both rotate actions below read
                // and bump this same map, and a missing key counts as 0.
                Map<String, Integer> rotateCountMap = new HashMap<>();
                // Addresses starting with http load as strings, anything else as a local file
                // path; downloadOnly hands back a file rather than a decoded bitmap, so the
                // dimensions can be measured before a view is chosen.
                Glide.with(mContext)
                        .load(!TextUtils.isEmpty(loadUrl) && loadUrl.startsWith("http") ? loadUrl : Uri.fromFile(new File(loadUrl)))
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                // Held in a one-element array so the anonymous rotate action can
                                // change it; -1 means not rotated yet.
                                final int[] rotate = {-1};
                                if (resource != null) {
                                    String filePath = resource.getAbsolutePath();
                                    int[] wh = BitmapUtils.getBitmapWidthHeight(filePath);

                                    // Oversized images go to the subsampling view: on a 1080x1920
                                    // screen the limits are 1296 and 2304, so a 1000x3000 long
                                    // image exceeds the height and takes this branch, while a
                                    // 1200x1800 image stays in the PhotoView.
                                    if (wh[0] > mWidthPixels * 1.2
                                            || wh[1] > mHeightPixels * 1.2) {
                                        try {
                                            // Probes whether the file can be region-decoded; an
                                            // IOException here sends the page to the PhotoView
                                            // fallback in the catch block.
                                            BitmapRegionDecoder.newInstance(filePath, false);
                                            subsamplingScaleImageView.setDebug(false);
                                            subsamplingScaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                                            subsamplingScaleImageView.setImage(ImageSource.uri(filePath));
                                            subsamplingScaleImageView.setVisibility(View.VISIBLE);
                                            photoView.setVisibility(View.GONE);
                                            image.setImageAction(new ImagePreviewActivity.PreViewImageAction() {
                                                @Override
                                                public int rotateCount() {
                                                    return rotateCountMap.get(loadUrl) == null ? 0 : rotateCountMap.get(loadUrl);
                                                }

                                                @Override
                                                public void rotate() {
                                                    // From -1 the calls give 90, 180 and 270; the fourth
                                                    // reaches 360, which is over 270, so it resets to
                                                    // -1, the value rotate[0] started from.
                                                    if (rotate[0] == -1) {
                                                        rotate[0] = 0;
                                                    }
                                                    rotate[0] += 90;
                                                    if (rotate[0] > 270) {
                                                        rotate[0] = -1;
                                                    }
                                                    subsamplingScaleImageView.setOrientation(rotate[0]);
                                                    // The count is not wrapped when the orientation
                                                    // resets, so after four turns rotateCount reports 4.
                                                    rotateCountMap.put(loadUrl, rotateCountMap.get(loadUrl) == null ? 1 : rotateCountMap.get(loadUrl) + 1);
                                                }
                                            });
                                            subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (onItemSelected != null) {
                                                        onItemSelected.onClick();
                                                    }

                                                    // Reports the click to the Sensors Data tracking
                                                    // helper after the callback runs.
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });

                                        } catch (IOException e) {
                                            // The fallback loads the downloaded file straight into
                                            // the PhotoView by URI, not through Glide.
                                            Log.e(TAG, "BitmapRegionDecoder 解析异常");
                                            subsamplingScaleImageView.setVisibility(View.GONE);
                                            photoView.setVisibility(View.VISIBLE);
                                            photoView.setImageURI(Uri.fromFile(resource));
                                        }
                                    } else {
                                        // Images within the threshold are decoded by Glide into
                                        // the PhotoView from the file that was already downloaded.
                                        subsamplingScaleImageView.setVisibility(View.GONE);
                                        photoView.setVisibility(View.VISIBLE);
                                        Glide.with(photoView.getContext()).load(Uri.fromFile(resource)).into(photoView);

                                        image.setImageAction(new ImagePreviewActivity.PreViewImageAction() {
                                            @Override
                                            public int rotateCount() {
                                                return rotateCountMap.get(loadUrl) == null ? 0 : rotateCountMap.get(loadUrl);
                                            }

                                            @Override
                                            public void rotate() {
                                                // Rotates the whole view by 90 degrees per call,
                                                // adding to its current rotation.
                                                photoView.setRotationBy(90f);
                                                rotateCountMap.put(loadUrl, rotateCountMap.get(loadUrl) == null ? 1 : rotateCountMap.get(loadUrl) + 1);
                                            }
                                        });
                                        // 设置点击事件
                                        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                                            // Taps on the picture reach the callback; unlike the
                                            // long-image branch, no tracking call is made here.
                                            @Override
                                            public void onPhotoTap(View view, float x, float y) {
                                                if (onItemSelected != null) {
                                                    onItemSelected.onClick();
                                                }
                                            }
                                        });
                                    }

                                }
                            }

                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                // Shows the loading drawable while the download runs and keeps the
                                // subsampling view hidden.
                                super.onLoadStarted(placeholder);
                                LogUtils.d(TAG, "resource onLoadStarted url = " + loadUrl);
                                subsamplingScaleImageView.setVisibility(View.GONE);
                                photoView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_imgloadcomming));
                            }

                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                LogUtils.d(TAG, "resource onLoadFailed url = " + loadUrl);
                                // A failed download leaves the error drawable in the PhotoView; no
                                // rotate action or tap handler is set for that page.
                                photoView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_loaderrorcomming));
                                subsamplingScaleImageView.setVisibility(View.GONE);

                            }
                        });
            } else {
                // An empty URL skips Glide entirely and only sets the error drawable as
                // background.
                photoView.setBackgroundResource(R.drawable.ic_loaderrorcomming);
            }
            //添加到父容器
            container.addView(frameLayout, 0);
            return frameLayout;
        } else return new IllegalArgumentException("views == null || position >= views.size()");

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Scans the container for the exact page object and removes only the first match; if no
        // child matches, nothing is removed.
        int count = container.getChildCount();
        for (int i = 0; i < count; i ++) {
            View view = container.getChildAt(i);
            if (view == object) {
                container.removeView(view);
                break;
            }
        }
    }
}
