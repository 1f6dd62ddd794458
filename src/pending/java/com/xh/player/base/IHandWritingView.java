package com.xh.player.base;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelnotor.xh_handwriting.DrawType;

/**
 * 主笔迹层加草稿层的手写视图：按笔调用转给当前层，尺寸与缩放同时作用于两层
 */
public interface IHandWritingView {
    void setDraftLayerVisible(boolean draftLayerVisible);

    boolean isDraftVisible();

    void setHidePenMark(boolean hidePenMark);

    void clearCurrentHandWritingView();

    void clear();

    void reset();

    void restoreToImage(String strokes);

    void restoreToGeometryOnly(String json);

    void setStrokesScaleOffset(float oneStroke);

    void restoreActionType(RectF rectF, int actionType, float width, float height);

    void backward();

    void forward();

    void drawPenMark(int x, int y);

    void setPenColor(int color);

    void pourIntoTouchEvent(MotionEvent event, boolean hasRotate);

    void setToRubber();

    void setToWriting();

    void setDrawType(DrawType drawType);

    void setPaintSizeThreshold(float paintSize);

    void updateRubberSize(int width);

    float getStrokeScale();

    void setAxisUnit(int oneCentimeter);

    void initPdfTotalHeight(int pdfHeight);

    void onScrollStop();

    void switchHandWritingParam(int oneScreenW, int oneScreenH);

    int[] getPdfHandWidthAndHeight();
}
