/*
 * Lets the user crop a local image named by the PATH extra and rotate it in 90 degree steps. A
 * background task then turns the crop into two bitmaps, from getThumbBitmap and
 * convertToBlackWhite, and the chosen one is saved. The screen has two stages, told apart by img's
 * visibility: the crop stage shows the CropView, and the result stage shows the output with a
 * normal/enhanced choice. Both the next button and back act according to the stage. The task
 * writes the bitmap and convert fields that the radio listener, the save step and recycleBitmaps
 * read, and the destroyed flag decides who recycles them.
 */
package com.xh.lib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.lib.camera.util.OnClickHelper;
import com.xh.lib.camera.util.WindowUtil;
import com.xh.lib.camera.widget.CropView;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.Map;

public class EditActivity extends Activity implements View.OnClickListener {

    private ImageView close;
    private CropView crop;
    private TextView rotate;
    private TextView txtTitle;
    private ImageView img;
    private TextView next;
    /**
     * Current rotation, kept to 0, 90, 180 or 270 by the animation end handler and passed with the
     * crop to getThumbBitmap.
     */
    private int degree = 0;
    private String path;
    private TextView view;
    private RadioGroup parent;
    private RadioButton normal;
    private RadioButton enhance;
    /**
     * Written by Task on a background thread; bitmap is the normal result and convert is the
     * enhanced one, and the radio group switches between them.
     */
    private Bitmap bitmap;
    /**
     * 0 means not yet computed; getScale fills it once, and it is never reset afterwards.
     */
    private float mScale = 0;
    private LinearLayout llBar;
    private SeekBar bar;
    private Bitmap convert;
    private Task task;
    /**
     * Set in onDestroy so that a conversion finishing later recycles its bitmaps instead of
     * showing them.
     */
    private boolean destroyed;

    @Override
    public void onClick(View v) {
        // A rejected fast repeat tap is still reported to tracking before returning.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.toolbar_close_iv) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_rotate) {
            rotate();
        } else if (v.getId() == R.id.next) {
            // Result stage: save the chosen output and return its path and size.
            if (img.getVisibility() == View.VISIBLE) {
                // The returned map must hold numeric WIDTH and HEIGHT strings; otherwise
                // Integer.parseInt throws.
                Map<String, String> map = ImageUtils.saveBitmap(this, bitmap, convert, path, enhance.isChecked());
                Intent intent = new Intent();
                intent.putExtra(Constants.PATH, map.get(Constants.PATH));
                intent.putExtra(Constants.WIDTH, Integer.parseInt(map.get(Constants.WIDTH)));
                intent.putExtra(Constants.HEIGHT, Integer.parseInt(map.get(Constants.HEIGHT)));
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Crop stage: show the progress bar, reset to 0 of 100, before the conversion starts.
            llBar.setVisibility(View.VISIBLE);
            bar.setProgress(0);
            bar.setMax(100);

            // The local crop shadows the field, hence this.crop for the view; its cropped bitmap
            // is the task's input.
            Bitmap crop = this.crop.crop();
            task = new Task();
            task.execute(crop);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onBackPressed() {
        // In the result stage, back returns to the crop stage rather than closing; the previous
        // output stays in the fields until the next conversion replaces them.
        if (img.getVisibility() == View.VISIBLE) {
            img.setVisibility(View.GONE);
            crop.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);
            parent.setVisibility(View.GONE);
            next.setText("下一步");
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Progress is posted with runOnUiThread from the converter's callback instead of
     * publishProgress, because only the UI thread may touch the SeekBar.
     */
    private class Task extends AsyncTask<Bitmap, Integer, Void> {

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            bitmap = ImageUtils.getThumbBitmap(bitmaps[0], degree);
            convert = ImageUtils.convertToBlackWhite(bitmap, progress -> runOnUiThread(() -> {
                if (bar != null) {
                    bar.setProgress(progress);
                }
            }));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was destroyed while converting, so the bitmaps are recycled here.
            if (destroyed) {
                recycleBitmaps();
                return;
            }
            if (crop == null) {
                return;
            }
            llBar.setVisibility(View.GONE);
            crop.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(convert);
            // Checking enhance also fires the group listener, which shows convert again and so
            // matches the line above.
            enhance.setChecked(true);
            view.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.GONE);
            parent.setVisibility(View.VISIBLE);
            next.setText("保存");

            // Runs the collapse animation on the overlay view that was just made visible.
            scale();


        }
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled here, or after a running conversion ends, since both may still be
        // shown when the user switches between normal and enhanced.
        destroyed = true;
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            recycleBitmaps();
        }

        super.onDestroy();
    }

    /**
     * The isRecycled and null checks let this run even when a bitmap is absent or already
     * recycled.
     */
    private void recycleBitmaps() {
        if (convert != null && !convert.isRecycled()) {
            convert.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** 初始化窗口 */
    private void initWindow() {
        Window window = getWindow();
        // Content is laid out under the status bar; the space view, sized to the status bar height
        // in onCreate, keeps the toolbar below it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // isDark gives a value for the title color, and at 0.5 or more the title counts as dark,
        // so the status bar icons turn light and the title text turns white. For example, 0.7
        // gives isDark true and setStatusBarDarkIcon(false).
        double dark = ImageUtils.isDark(ContextCompat.getColor(this, R.color.color_title));
        boolean isDark = dark >= .5;
        WindowUtil.setStatusBarDarkIcon(this, !isDark);
        if (isDark) {
            txtTitle.setTextColor(0xffffffff);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // getIdentifier returns 0 when the system dimension is absent, and the spacer then keeps
        // its layout height.
        int id = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (id > 0) {
            int statusHeight = getResources().getDimensionPixelSize(id);
            findViewById(R.id.space).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
        }
        close = findViewById(R.id.toolbar_close_iv);
        crop = findViewById(R.id.iv_crop);
        rotate = findViewById(R.id.ll_rotate);
        img = findViewById(R.id.img);
        next = findViewById(R.id.next);
        view = findViewById(R.id.view);
        parent = findViewById(R.id.parent);
        normal = findViewById(R.id.normal);
        enhance = findViewById(R.id.enhance);
        txtTitle = findViewById(R.id.txt_title);
        llBar = findViewById(R.id.ll_bar);
        bar = findViewById(R.id.bar);

        close.setOnClickListener(this);
        rotate.setOnClickListener(this);
        next.setOnClickListener(this);

        // Must follow the findViewById calls, since initWindow may set txtTitle's color.
        initWindow();

        crop.setPadding(10, 10, 10, 10);

        // Swaps the shown image between the two outputs; the isRecycled checks keep a recycled
        // bitmap from being shown.
        parent.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.normal) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    img.setImageBitmap(bitmap);
                }
                normal.setChecked(true);
            } else {
                if (convert != null && !convert.isRecycled()) {
                    img.setImageBitmap(convert);
                }
                enhance.setChecked(true);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // A missing or empty path, or one whose thumbnail cannot be read, closes the screen with
        // RESULT_CANCELED.
        path = getIntent().getStringExtra(Constants.PATH);
        if (!TextUtils.isEmpty(path)) {
            path = ImageUtils.getLocalPath(path);

            LogUtils.e("path = " + path);

            Bitmap thumbBitmap = ImageUtils.getThumbBitmap(path);
            if (thumbBitmap == null) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            crop.setImageToCrop(thumbBitmap);
        } else {
            Toast.makeText(this, "需要传输图片的本地路径", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    private void rotate() {
        // Called for its side effect: mScale must be set before animation() builds the scale step.
        getScale();

        // The pivot is placed at the view centre so that the rotation properties set after the
        // animation turn it in place.
        crop.setPivotX(crop.getWidth() / 2);
        crop.setPivotY(crop.getHeight() / 2);

        // At 0 or 180 the view turns sideways and shrinks to mScale; at 90 or 270 it turns upright
        // and grows back to 1.
        if (degree % 180 == 0) {
            animation(true);
        } else {
            animation(false);
        }


    }

    /**
     * Computes the ratio that lets the rotated view fit. A 400x300 image in a 1000x800 view gives
     * 800/1000 = 0.8, so the 1000-wide side shrinks to 800 and fits the height; a portrait image
     * uses width over height instead. It needs the crop view's bitmap set and the view laid out.
     */
    private float getScale() {
        if (0 == mScale) {
            float w = crop.getBitmap().getWidth();
            float h = crop.getBitmap().getHeight();
            float cropViewWidth = crop.getWidth();
            float cropViewHeight = crop.getHeight();

            if (w >= h) {
                mScale = cropViewHeight / cropViewWidth;
            } else {
                mScale = cropViewWidth / cropViewHeight;
            }
        }
        return mScale;
    }

    /**
     * @param hasScale 是否缩放
     */
    private void animation(boolean hasScale) {
        AnimationSet animationSet = new AnimationSet(true);
        // Each call rotates a further 90 degrees about the centre over 200 ms; AnimationSet(true)
        // makes both steps share the linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(degree, degree + 90,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleAnimation;
        if (hasScale) {
            scaleAnimation = new ScaleAnimation(1, mScale, 1, mScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(mScale, 1, mScale, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view animation does not keep its end state, so the final rotation and scale
                // are set here; the modulo wraps 270 + 90 = 360 back to 0.
                degree += 90;
                degree = degree % 360;
                crop.setRotation(degree);
                if (hasScale) {
                    crop.setScaleX(mScale);
                    crop.setScaleY(mScale);
                } else {
                    crop.setScaleX(1);
                    crop.setScaleY(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        crop.startAnimation(animationSet);

    }

    private void scale() {
        // The Y scale goes from 1 to 0 about the bottom edge (pivot 1f), so the overlay folds down
        // over 500 ms and is then hidden.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation);
    }

}
