/*
 * Full-screen camera screen built around the layout's camera view, which supplies the CameraProxy.
 * A tap on any of four shutter buttons takes a picture. The JPEG bytes are decoded, rotated and
 * saved on an AsyncTask, and the saved path is passed to EditActivity, whose result goes straight
 * back to this activity's caller. The layout holds four copies of the controls (parent to
 * parent3), and rotate() shows only the copy that matches the orientation. point() places and
 * pulses a focus marker at a touch point and focus() hides it, while change() plays a short hint
 * animation on the drag views.
 */
package com.xh.lib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.lib.camera.camera.CameraGLSurfaceView;
import com.xh.lib.camera.camera.CameraProxy;
import com.xh.lib.camera.dao.IPoint;
import com.xh.lib.camera.dao.IRotateChange;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.lib.camera.util.OnClickHelper;
import com.xh.lib.camera.util.VirtualKeyUtil;
import com.xh.lib.camera.widget.DragImageView;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

public class GLSurfaceCameraActivity extends Activity implements View.OnClickListener, IRotateChange, IPoint {
    private static final String TAG = "SurfaceCameraActivity";
    /**
     * Intent extra key. When it holds a non-empty string, the photo is saved to that path instead
     * of the ImageUtils default location.
     */
    public static final String CAMERA_CACHE_PATH = "cache_path";
    private CameraProxy mCameraProxy;
    private DragImageView dragview,dragview1,dragview2,dragview3;
    private ImageView back, back1, back2, back3;
    private ImageView mTakePictureIv, mTakePictureIv1, mTakePictureIv2, mTakePictureIv3;
    private RelativeLayout parent;
    private RelativeLayout parent1;
    private RelativeLayout parent2;
    private RelativeLayout parent3;
    private CameraGLSurfaceView mCameraView;

    private ImageView ivFloat;
    private FrameLayout.LayoutParams params;

    /**
     * Pixel offset from dp_26. point() uses it to put the marker's top-left corner up and left of
     * the touch point and to keep the marker on screen.
     */
    private int compensate;

    private String savePath;

    /**
     * Set false when a capture starts and never set true in this class, so any later shutter tap
     * only shows a toast.
     */
    private boolean canClick=true;

    /**
     * Screen bounds used by point(). The height adds the navigation bar because initWindow() lets
     * the content extend under it.
     */
    private int width,height;
    /**
     * isRun stops the hint chain while paused. time counts toggles across restarts, so the hint
     * never runs more than four toggles in total.
     */
    private boolean isRun=true;
    private int time=0;

    /**
     * Draws content behind the status and navigation bars. From Lollipop on, both bars are also
     * made transparent.
     */
    private void initWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//设置此选项屏幕效果
        window.getDecorView().setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void initDensityAdaptation() {
        if (XHAppConfigProxy.getInstance().isDensityModeEnable()){
            DensityUtil.setDefault(this);
        }
        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            TextViewAdaptationUtil.onActivityCreate(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initDensityAdaptation();
        setContentView(R.layout.activity_glsurface_camera);
        initView();
    }

    private void initView() {
        compensate = getResources().getDimensionPixelOffset(R.dimen.dp_26);

        mTakePictureIv = findViewById(R.id.take_picture_iv);
        mTakePictureIv1 = findViewById(R.id.take_picture_iv1);
        mTakePictureIv2 = findViewById(R.id.take_picture_iv2);
        mTakePictureIv3 = findViewById(R.id.take_picture_iv3);
        back = findViewById(R.id.back);
        back1 = findViewById(R.id.back1);
        back2 = findViewById(R.id.back2);
        back3 = findViewById(R.id.back3);
        mTakePictureIv.setOnClickListener(this);
        mTakePictureIv1.setOnClickListener(this);
        mTakePictureIv2.setOnClickListener(this);
        mTakePictureIv3.setOnClickListener(this);
        back.setOnClickListener(this);
        back1.setOnClickListener(this);
        back2.setOnClickListener(this);
        back3.setOnClickListener(this);
        mCameraView = findViewById(R.id.camera_view);
        dragview = findViewById(R.id.dragview);
        dragview1 = findViewById(R.id.dragview1);
        dragview2 = findViewById(R.id.dragview2);
        dragview3 = findViewById(R.id.dragview3);
        parent = findViewById(R.id.parent);
        parent1 = findViewById(R.id.parent1);
        parent2 = findViewById(R.id.parent2);
        parent3 = findViewById(R.id.parent3);

        ivFloat = findViewById(R.id.iv_float);
        params = (FrameLayout.LayoutParams) ivFloat.getLayoutParams();
        mCameraProxy = mCameraView.getCameraProxy();
        height = XHScreenUtil.getScreenHeight()+ VirtualKeyUtil.getNavigationBarHeight(this);
        width = XHScreenUtil.getScreenWidth();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the hint only if it has not finished. Because time is kept, a stop and restart
        // continues the count instead of starting it again.
        if (time<4){
            isRun=true;
            change();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRun=false;
    }

    // Toggles the hint views every 500 ms, four times in total
    private void change(){
        dragview.postDelayed(() -> {
            // A callback posted before onPause still fires. This check makes it return without
            // toggling, counting or scheduling another step.
            if (!isRun){
                return;
            }
            if (dragview!=null) {
                dragview.setSelected(!dragview.isSelected());
                dragview1.setSelected(!dragview1.isSelected());
                dragview2.setSelected(!dragview2.isSelected());
                dragview3.setSelected(!dragview3.isSelected());
                time++;
                if (time < 4) {
                    change();
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // Every exit from onClick, including this early one for rapid repeat taps, still reports
        // the click to the analytics helper.
        if (OnClickHelper.isFastDoubleClickShowTips()){SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;}
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // All four shutter copies act the same way. The canClick gate ensures only one takePicture
        // call is ever issued.
        if (v == mTakePictureIv ||v == mTakePictureIv1 ||v == mTakePictureIv2 ||v == mTakePictureIv3) {
            if (canClick) {
                canClick = false;
                mCameraProxy.takePicture(mPictureCallback);
            }else {
                Toast.makeText(this,"已经拍照请稍后",Toast.LENGTH_SHORT).show();
            }
        } else if (v == back || v == back1 || v == back2 ||v == back3) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d(TAG, "onPictureTaken: callback");
            // android.hardware.Camera stops the preview after taking a picture, so it is restarted
            // here before the slow save work is handed to a background thread.
            mCameraProxy.startPreview(mCameraView.getSurfaceTexture());
            new ImageSaveTask().execute(data);
        }
    };

    private class ImageSaveTask extends AsyncTask<byte[], Void, String> {

        @Override
        protected String doInBackground(byte[]... datas) {
            long currentTimeMillis = System.currentTimeMillis();
            // Decodes the whole JPEG into a Bitmap. Each stage's time is logged for profiling.
            Bitmap bitmap = BitmapFactory.decodeByteArray(datas[0], 0, datas[0].length);
            Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - currentTimeMillis));
            // Uses the proxy's most recent rotation at save time. The front-camera flag is passed
            // to ImageUtils.rotateBitmap along with it.
            int latestRotation = mCameraProxy.getLatestRotation();
            Log.d(TAG, "LatestRotation: " + latestRotation);
            currentTimeMillis = System.currentTimeMillis();
            bitmap = ImageUtils.rotateBitmap(bitmap, latestRotation, mCameraProxy.isFrontCamera(),
                    true);
            Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - currentTimeMillis));

            currentTimeMillis = System.currentTimeMillis();
            String path;
            Intent intent = getIntent();
            // A missing intent or an empty extra falls back to ImageUtils' default save location.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(CAMERA_CACHE_PATH))) {
                String filePath = intent.getStringExtra(CAMERA_CACHE_PATH);
                path = ImageUtils.saveBitmap(GLSurfaceCameraActivity.this, bitmap, filePath);
            } else {
                path = ImageUtils.saveBitmap(GLSurfaceCameraActivity.this, bitmap);
            }
            Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - currentTimeMillis));
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the main thread. It opens the editor with request code 0, and
            // onActivityResult then ends this screen.
            Intent intent = new Intent(GLSurfaceCameraActivity.this, EditActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent,0);
        }
    }

    @Override
    public void rotate(int rotationDegree) {
        // Maps the reported degree onto a layout copy. For example, 90 gives 0 (parent), 0 gives
        // 90 (parent1), 180 gives 270 (parent3) and 270 gives 180 (parent2). A value that is not a
        // multiple of 90 matches no case and leaves the visibility unchanged.
        int rotationDegree2=(450-rotationDegree)%360;
        Log.d("SurfaceCameraActivity",rotationDegree2+"-----"+rotationDegree);
        switch (rotationDegree2){
            case 0:
                parent.setVisibility(View.VISIBLE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.GONE);
                break;
            case 90:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.VISIBLE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.GONE);
                break;
            case 180:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.VISIBLE);
                parent3.setVisibility(View.GONE);
                break;
            case 270:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void point(int x, int y) {
        //计算对焦框左上角应该在的位置
        if(null == ivFloat) return;
        // While the marker is showing, new touch points are ignored until focus() hides it.
        if (ivFloat.getVisibility() == View.VISIBLE) return;
        // Horizontal clamp, shown with compensate = 50 and width = 1080: x = 20 gives margin 0, x
        // = 1060 gives 980 (width − 100), and x = 500 gives 450.
        if (x < compensate) {
            params.leftMargin = 0;
        } else if (x + compensate > width) {
            params.leftMargin = width - compensate * 2;
        } else {
            params.leftMargin = x - compensate;
        }
        if (y < compensate) {
            params.topMargin = 0;
        } else if (y + compensate > height) {
            // Near the bottom edge the margin is measured from the touch point. With compensate =
            // 50, height = 2000 and y = 1980, the top margin is 1880.
            params.topMargin = y - compensate * 2;
        } else {
            params.topMargin = y - compensate;
        }
        ivFloat.setLayoutParams(params);
        ivFloat.setVisibility(View.VISIBLE);
        animate();
    }

    @Override
    public void focus() {
        if (null != ivFloat){
            ivFloat.setVisibility(View.GONE);
        }
    }

    private void animate() {
        // Scales from 1.0 to 1.3 around the marker's centre over 300 ms, then plays once in
        // reverse, so it grows and shrinks over about 600 ms.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(300L);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        ivFloat.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the editor's result code and data to this activity's caller, whatever the request
        // code, and closes the camera screen.
        setResult(resultCode,data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is only set in initView, hence the null check before releasing the camera.
        if (null != mCameraProxy){
            mCameraProxy.releaseCamera();
        }
    }
}
