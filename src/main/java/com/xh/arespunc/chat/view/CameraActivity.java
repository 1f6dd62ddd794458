/*
 * Shows a live camera preview, saves each captured picture to a file and hands that file to a
 * picture editor, returning the final path to the caller. A tap on the shutter image calls
 * takePicture, and the result arrives in mCallback.onPictureTaken. There the bytes are decoded,
 * rotated from the orientation snapshot and saved on an io thread, and the saved path comes back
 * on the main thread, which opens PictureEditActivity. When the editor returns RESULT_OK,
 * setResult sends picPath back under the "picPath" extra and finishes. The preview runs between
 * onResume and onPause, and the orientation listener feeds degree from onCreate until onDestroy.
 */
package com.xh.arespunc.chat.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.android.cameraview.CameraOrientationEventListener;
import com.google.android.cameraview.CameraView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.PictureEditActivity;
import com.xh.arespunc.R;
import com.xh.arespunc.ui.global.CompactMvpActivity;
import com.xh.common.util.BitmapUtils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;


public class CameraActivity extends CompactMvpActivity {

    CameraView cv_image;
    ImageView iv_camera;
    ImageView iv_back;
    CameraOrientationEventListener orientationListener;


    /**
     * Starts as "" but is replaced in onCreate by the "picPath" intent extra, which is null when
     * the caller sets none. It is then the save target given to saveToFile, is overwritten by the
     * saved and edited paths, and is what setResult returns.
     */
    String picPath = "";
    /**
     * Read from the intent in onCreate, but nothing else in this class reads it.
     */
    String positiveText = "";

    /**
     * Request code for the editor launched by startResultActivity; onActivityResult tells its
     * return apart from the separate request code 100 branch.
     */
    public static final int PICTURE_EDIT = 30000;
    /**
     * Written on the main thread by the orientation listener and read once on the main thread
     * when a picture is taken; each save works on its own copy.
     */
    int degree = 0;//图片角度

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cameraview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        positiveText = getIntent().getStringExtra("positiveText");
        picPath = getIntent().getStringExtra("picPath");
        cv_image = findViewById(R.id.cv_image);
        iv_back = findViewById(R.id.iv_back);
        cv_image.addCallback(mCallback);
        cv_image.setShowFocus(false);
        cv_image.setOnMoveListener(isLeft -> {
        });
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(v -> {
            cv_image.takePicture();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_back.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Every reported orientation overwrites degree, so a shot uses whatever value arrived last
        // before the shutter tap.
        orientationListener = new CameraOrientationEventListener(this, 3) {
            @Override
            public void onOrientationChanged(int orientation) {
                LogUtils.e("sss" + orientation);
                degree = orientation;
            }
        };
        orientationListener.enable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is started here and stopped in onPause, so it is held only while the activity
        // is in the foreground.
        cv_image.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cv_image.stop();
    }

    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
            // Runs on every open, including each reopen after onResume, so the 900 by 1200 picture
            // size is requested again each time.
            cv_image.setPictureSize(900, 1200);
        }

        @Override
        public void onCameraClosed(CameraView camera) {
            super.onCameraClosed(camera);
        }

        @Override
        public void onPictureTaken(CameraView camera, byte[] data) {
            super.onPictureTaken(camera, data);
            // Restarting the preview first keeps it live while the decode and save run in the
            // background.
            cv_image.resumePreview();
            final int shotDegree = degree;

            io.reactivex.Observable.just(data)
                    .map(new Function<byte[], String>() {
                        @Override
                        public String apply(byte[] imageBytes) throws Exception {

                            // Decoding happens on the io thread, because subscribeOn applies to
                            // the whole chain, including this map.
                            Bitmap originalImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                            // 传感器角度换算为保存时的旋转角度：0→90，90→180，270→0
                            int rotation = shotDegree;
                            // Example: a snapshot of 180 matches none of these branches and is
                            // saved with rotation 180; any other unmatched value also passes
                            // through unchanged.
                            if (rotation == 0) {
                                rotation = 90;
                            } else if (rotation == 90) {
                                rotation = 180;
                            } else if (rotation == 270) {
                                rotation = 0;

                            }

                            //存文件也比较耗时，放在子线程
                            return BitmapUtils.saveToFile(originalImage, rotation, picPath);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            degree = 0;
                            // A null or empty path from saveToFile does nothing, so the user stays
                            // on the camera screen and can shoot again.
                            if (!TextUtils.isEmpty(s)) {
                                LogUtils.e(String.valueOf(BitmapUtils.readPictureDegree(s)));
                                LogUtils.e("s" + s);
                                picPath = s;
                                startResultActivity(s);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed decode or save is only logged; picPath is unchanged and no
                            // screen is opened.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    };

    private void startResultActivity(String file) {
        Uri uri = Uri.fromFile(new File(file));
        Intent intent = new Intent(CameraActivity.this, PictureEditActivity.class);
        intent.putExtra("image_uri", uri);
        intent.putExtra("show_retry", true);
        startActivityForResult(intent, PICTURE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the request code 100 branch, RESULT_OK keeps the current picPath unless a non-empty
        // "filePath" extra replaces it. RESULT_CANCELED (0) closes the screen, and any other code
        // clears picPath so that setResult returns nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String filePath = data.getStringExtra("filePath");
                    picPath = TextUtils.isEmpty(filePath) ? picPath : filePath;
                }
                setResult();
            } else if (resultCode == 0) {
                finish();
            } else {
                picPath = "";
            }
        }
        //图片编辑界面返回
        if (resultCode == RESULT_OK && requestCode == PICTURE_EDIT) {
            String path = data.getStringExtra("result_image_save_path");
            if (!TextUtils.isEmpty(path)) {
                picPath = TextUtils.isEmpty(path) ? picPath : path;
            }
            setResult();
        }
    }

    /**
     * When picPath is empty, no result is set and the activity stays open.
     */
    private void setResult() {
        if (!TextUtils.isEmpty(picPath)) {
            Intent i = new Intent();
            i.putExtra("picPath", picPath);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
