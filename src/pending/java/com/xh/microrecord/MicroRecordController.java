package com.xh.microrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xh.microrecord.lisener.MicroRecordListener;
import com.xh.microrecord.model.MicroRecordModel;
import com.xh.microrecord.widget.RecordScrollView;
import com.xh.player.widget.RecordHandWritingListener;

/**
 * 微课录制入口：录音加笔迹等动作，停止后打包为课件
 */
public class MicroRecordController {

    public static class Builder {
        private final Context context;
        private String courseType = "PDF";
        private String microRecordPath;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param courseType PDF 或 IMAGE（画板）
         */
        public Builder setCourseType(String courseType) {
            this.courseType = courseType;
            return this;
        }

        /**
         * @param microRecordPath 录制与课件包的根目录
         */
        public Builder setMicroRecordPath(String microRecordPath) {
            this.microRecordPath = microRecordPath;
            return this;
        }

        public MicroRecordController build() {
            return new MicroRecordController(this);
        }
    }

    private final Context context;
    private final MicroRecordModel model = new MicroRecordModel();
    private TextView previewFloatWindow;

    private MicroRecordController(Builder builder) {
        context = builder.context;
        model.setCourseType(builder.courseType);
        model.init(context, builder.microRecordPath);
    }

    public void setRecordListener(MicroRecordListener listener) {
        model.setMicroRecordListener(listener);
    }

    public boolean isRecording() {
        return model.isRecording();
    }

    public void startRecord() {
        model.startRecord();
    }

    public void stopRecord() {
        model.stopRecord();
        hidePreviewFloatWindow();
    }

    public RecordHandWritingListener obtainHandWritingListener() {
        return model.obtainHandWritingListener();
    }

    public RecordScrollView.IScrollRecorder obtainScrollRecordListener() {
        return model.obtainScrollRecordListener();
    }

    /**
     * 在录制中插入图片，rect 为图片在画板上的位置
     */
    public void insertImage(RectF rect, String path) {
        model.obtainImageInsertAction(rect, path);
    }

    /**
     * 录制区域被遮住时，在窗口右上角显示录制中的小窗
     */
    public void showPreviewFloatWindow() {
        if (!isRecording() || previewFloatWindow != null || !(context instanceof Activity)) {
            return;
        }
        previewFloatWindow = new TextView(context);
        previewFloatWindow.setText("● 录制中");
        previewFloatWindow.setTextColor(Color.RED);
        previewFloatWindow.setBackgroundColor(0xCCFFFFFF);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        previewFloatWindow.setPadding(padding, padding, padding, padding);
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(previewFloatWindow, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void hidePreviewFloatWindow() {
        if (previewFloatWindow != null) {
            ((ViewGroup) previewFloatWindow.getParent()).removeView(previewFloatWindow);
            previewFloatWindow = null;
        }
    }
}
