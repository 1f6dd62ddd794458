package com.calretro.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.calretro.editor.bean.PictureEditBean;
import com.calretro.editor.ui.widget.BottomDialog;
import com.calretro.editor.ui.widget.ColorGroup;
import com.calretro.editor.ui.widget.ColorRadio;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑：在图片上涂鸦后保存
 * extras: image_uri 图片，show_retry 显示重拍，show_pop 完成后弹出保存/转发，IS_TEACHER，ai_model 保存/使用
 * 结果: result_image_save_path 保存路径，result_image_use 是否直接使用
 */
public class PictureEditActivity extends FragmentActivity {

    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
    private static final int MAX_SIDE = 2048;

    private DoodleView doodleView;
    private ColorGroup colorGroup;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("image_uri");
        source = uri == null ? null : decode(uri);
        if (source == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        doodleView = new DoodleView(this);
        doodleView.setImageBitmap(source);
        root.addView(doodleView);

        LinearLayout top = bar();
        boolean retry = getIntent().getBooleanExtra("show_retry", false);
        top.addView(button(retry ? "重拍" : "取消", v -> finish()));
        View space = new View(this);
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        if (getIntent().getBooleanExtra("ai_model", false)) {
            top.addView(button("保存", v -> done(false)));
        }
        top.addView(button("完成", v -> done(true)));
        root.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        LinearLayout bottom = bar();
        colorGroup = new ColorGroup(this);
        colorGroup.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            ColorRadio radio = new ColorRadio(this, color);
            radio.setId(View.generateViewId());
            colorGroup.addView(radio, new LinearLayout.LayoutParams(size, size));
        }
        colorGroup.setCheckColor(Color.RED);
        bottom.addView(colorGroup, new LinearLayout.LayoutParams(0, -2, 1));
        bottom.addView(button("撤销", v -> doodleView.undo()));
        root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        return bar;
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(listener);
        return tv;
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private String save() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        doodleView.drawStrokes(new Canvas(out));
        File base = getExternalFilesDir(null);
        File dir = new File(base != null ? base : getFilesDir(), PictureEditor.getInstance().getRelativePath());
        dir.mkdirs();
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            out.recycle();
        }
    }

    private void done(boolean use) {
        String path = save();
        if (path == null) {
            return;
        }
        if (getIntent().getBooleanExtra("show_pop", false)) {
            BottomDialog dialog = new BottomDialog();
            Bundle args = new Bundle();
            args.putBoolean("IS_TEACHER", getIntent().getBooleanExtra("IS_TEACHER", false));
            dialog.setArguments(args);
            dialog.setiBottomDialogCallback(new BottomDialog.IBottomDialogCallback() {
                @Override
                public void transpond(boolean isTeacher) {
                    EventBus.getDefault().post(new PictureEditBean(path, isTeacher ? 2 : 4, null));
                    finish();
                }

                @Override
                public void savePic() {
                    EventBus.getDefault().post(new PictureEditBean(path, 1, null));
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "bottom");
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_image_save_path", path);
        data.putExtra("result_image_use", use);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 显示图片，手指轨迹按图片坐标记录
     */
    private class DoodleView extends AppCompatImageView {
        private final List<Path> strokes = new ArrayList<>();
        private final List<Paint> paints = new ArrayList<>();
        private final Matrix inverse = new Matrix();
        private final float[] point = new float[2];

        DoodleView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
        }

        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                paints.remove(paints.size() - 1);
                invalidate();
            }
        }

        void drawStrokes(Canvas canvas) {
            for (int i = 0; i < strokes.size(); i++) {
                canvas.drawPath(strokes.get(i), paints.get(i));
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            getImageMatrix().invert(inverse);
            point[0] = event.getX();
            point[1] = event.getY();
            inverse.mapPoints(point);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(colorGroup.getCheckColor());
                paint.setStrokeWidth(inverse.mapRadius(4 * getResources().getDisplayMetrics().density));
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                strokes.add(path);
                paints.add(paint);
            } else if (!strokes.isEmpty()) {
                strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            canvas.concat(getImageMatrix());
            drawStrokes(canvas);
            canvas.restore();
        }
    }
}
