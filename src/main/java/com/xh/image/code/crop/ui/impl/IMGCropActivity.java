/*
 * Hosts an image-cropping screen whose decisions are made by IMGCropPresenter. The launching
 * intent, and any later one, goes to presenter.dealIntent, and the IMGCropView methods here let
 * the presenter update the screen: title setup, image path, compression quality, rotation and
 * starting the crop. Clicks on the title and on the two rotate buttons are routed to the matching
 * presenter call. A finished crop ends the activity with RESULT_OK, and a failure ends it with the
 * custom code -10001.
 */
package com.xh.image.code.crop.ui.impl;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.common.base.IMGBaseActivity;
import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.common.widget.IMGTitleView;
import com.xh.common.widget.crop.IMGCropImageView;
import com.xh.common.widget.crop.callback.IMGCropCallback;
import com.xh.common.widget.crop.callback.IMGSaveCallback;
import com.xh.image.R;
import com.xh.image.code.crop.presenter.impl.IMGCropPresenter;
import com.xh.image.code.crop.ui.IMGCropView;

import java.io.File;

public class IMGCropActivity extends IMGBaseActivity<IMGCropView, IMGCropPresenter> implements IMGCropView, View.OnClickListener {

    private final String TAG = "IMGCropActivity";

    /**
     * Built in code rather than found in the layout; onClick matches its back and right text views
     * by identity.
     */
    private IMGTitleView titleView;

    private IMGCropImageView mCropImage;
    private ImageView        mRotateLeft;
    private ImageView        mRotateRight;

    @Override
    public int getLayoutResId() {
        return R.layout.img_activity_crop;
    }

    @Override
    public void initView() {
        titleView = new IMGTitleView(this);

        mCropImage   = findViewById(R.id.civ_crop_image);
        mRotateLeft  = findViewById(R.id.iv_rotate_left);
        mRotateRight = findViewById(R.id.iv_rotate_right);

        mRotateLeft.setOnClickListener(this);
        mRotateRight.setOnClickListener(this);

        // Runs after the views are bound, so any view method called while the intent is handled
        // finds mCropImage set.
        presenter.dealIntent(getIntent());
    }

    @Override
    public IMGCropPresenter initPresenter() {
        return new IMGCropPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is stored first so that getIntent() hands it to the presenter.
        setIntent(intent);
        presenter.dealIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Title views reach this method only after setTitleBuilder has registered this activity as
        // the title's listener; a view matching no branch is just tracked.
        if (v == titleView.getBack()) {
            onBackPressed();
        } else if (v == titleView.getRightTv()) {
            presenter.crop();
        } else if (v == mRotateLeft) {
            presenter.rotateLeft();
        } else if (v == mRotateRight) {
            presenter.rotateRight();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setTitleBuilder(IMGTitleSetBuilder builder) {
        titleView.setClickListener(this);
        titleView.setTitleView(builder);
    }

    @Override
    public void setCropImage(String path) {
        Log.d(TAG, "裁剪图片加载地址:" + path);
        File          file  = new File(path);
        // The cache signature joins the path and the file's modification time, so a file rewritten
        // at the same path gets a new key and not a stale cached bitmap. For example, path /a.jpg
        // modified at 5000 gives "/a.jpg5000". File.lastModified returns 0 for a missing file.
        StringSignature ss = new StringSignature(path + file.lastModified());
        Glide.with(this)
             .load(file)
             .asBitmap()
             .signature(ss)
             .into(mCropImage);
        // The path is also given to the crop view itself, separately from the bitmap Glide loads
        // into it.
        mCropImage.setPhotoPath(path);
    }

    @Override
    public void setImageSize(int quality) {
        mCropImage.setCompressQuality(quality);
    }

    @Override
    public void rotateImage(IMGCropImageView.RotateDegrees rotateDegrees) {
        mCropImage.rotateImage(rotateDegrees);
    }

    @Override
    public void cropImage(Uri uri, IMGCropCallback cropCallback, IMGSaveCallback saveCallback) {
        mCropImage.startCrop(uri, cropCallback, saveCallback);
    }

    @Override
    public void errorFinish(Intent intent) {
        // -10001 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must test for
        // this exact code to detect a failure.
        setResult(-10001, intent);
        finish();
    }

    @Override
    public void successFinish(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

}
