/*
 * Gives slide-style content the same IHandWritingView interface using two stacked
 * MakerHandWritingView layers, a main one and a draft one. Edits, tool settings and restores go to
 * whichever layer handWritingView() selects from draftVisible. Hiding the pen mark, scaling and
 * axis units apply to both. There is no note helper and no change flag, and size handling touches
 * only the draft layer. initPdfTotalHeight and onScrollStop do nothing here.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.xh.player.R;
import com.xh.player.base.IHandWritingView;
import com.pelnotor.xh_handwriting.DrawType;

public class PowerPointHandWritingViewWrapper extends FrameLayout implements IHandWritingView {


    public PowerPointHandWritingViewWrapper(Context context) {
        super(context);
    }

    public PowerPointHandWritingViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Found by id in onFinishInflate; every other method assumes inflation has finished.
     */
    private MakerHandWritingView handWritingView, handWritingViewDraft;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handWritingView = findViewById(R.id.hand_write_view);
        handWritingViewDraft = findViewById(R.id.hand_write_view_draft);
    }


    private MakerHandWritingView handWritingView(){
        // Returns the draft layer while draftVisible is true, otherwise the main layer.
        return draftVisible ? handWritingViewDraft : handWritingView;
    }

    private boolean draftVisible;
    @Override
    public void setDraftLayerVisible(boolean draftLayerVisible) {
        draftVisible = draftLayerVisible;
        // Only the draft layer's visibility changes; the main layer stays shown beneath it.
        handWritingViewDraft.setVisibility(draftVisible ? VISIBLE : GONE);
    }

    @Override
    public void setHidePenMark(boolean hidePenMark) {
        handWritingView.setHidePenMark(hidePenMark);
        handWritingViewDraft.setHidePenMark(hidePenMark);
    }

    @Override
    public void clearCurrentHandWritingView() {
        // Clears just the selected layer; clear() below empties both.
        handWritingView().clear();
    }

    @Override
    public void clear() {
        handWritingView.clear();
        handWritingViewDraft.clear();
    }

    @Override
    public void restoreToImage(String base64) {

        // The string is passed unchanged to the current layer's restoreToImage.
        handWritingView().restoreToImage(base64);
    }

    @Override
    public void restoreToGeometryOnly(String json) {
        handWritingView().restoreToGeometryOnly(json);
    }

    @Override
    public void setStrokesScaleOffset(float oneStroke) {
        handWritingView.setStrokesScaleOffset(oneStroke);
        handWritingViewDraft.setStrokesScaleOffset(oneStroke);
    }

    @Override
    public void restoreActionType(RectF rectF, int actionType, float width, float height) {
        handWritingView().restoreActionType(rectF, actionType, width, height);
    }

    @Override
    public void backward() {
        handWritingView().backward();
    }

    @Override
    public void forward() {
        handWritingView().forward();
    }

    @Override
    public void drawPenMark(int x, int y) {
        handWritingView().drawPenMark(x, y);
    }

    @Override
    public void setPenColor(int color) {
        handWritingView().setPenColor(color);
    }

    @Override
    public void pourIntoTouchEvent(MotionEvent event, boolean hasRotate) {
        handWritingView().pourIntoTouchEvent(event,hasRotate);
    }

    @Override
    public void setToRubber() {
        handWritingView().setToRubber();
    }

    @Override
    public void setToWriting() {
        handWritingView().setToWriting();
    }


    @Override
    public void setDrawType(DrawType drawType) {
        handWritingView().setDrawType(drawType);
    }

    @Override
    public void setPaintSizeThreshold(float paintSize) {
        handWritingView().setPaintSizeThreshold(paintSize);
    }

    /**
     * 设置橡皮擦粗细
     *
     * @param width 宽度
     */
    @Override
    public void updateRubberSize(int width) {
        handWritingView().updateRubberSize(width);
    }

    @Override
    public void initPdfTotalHeight(int pdfHeight) {

    }

    @Override
    public float getStrokeScale() {
        return handWritingView().getStrokeScale();
    }

    @Override
    public void reset() {
        clear();
        setDraftLayerVisible(false);
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void setAxisUnit(int oneCentimeter) {
        handWritingView.setAxisUnit(oneCentimeter);
        handWritingViewDraft.setAxisUnit(oneCentimeter);
    }

    public String getStrokes() {
        return handWritingView().getStrokes();

    }

    @Override
    public void switchHandWritingParam(int oneScreenW, int oneScreenH) {
        // Only the draft layer's height is set; its width, its gravity and the main layer are left
        // unchanged, and oneScreenW is not used.
        LayoutParams layoutParams = (LayoutParams) handWritingViewDraft.getLayoutParams();
        layoutParams.height = oneScreenH;
        handWritingViewDraft.setLayoutParams(layoutParams);

    }

    @Override
    public boolean isDraftVisible() {
        return draftVisible;
    }

    @Override
    public int[] getPdfHandWidthAndHeight() {
        // This wrapper keeps no size array, so callers receive null.
        return null;
    }

    /**
     * 课件滑动联动
     */
    public void scrollDraft(float moveX, float moveY) {
        // scrollTo sets an absolute vertical offset rather than adding to the current one, and the
        // horizontal offset is always 0. The float is cut toward zero by the cast, so moveY 12.7
        // scrolls to 12.
        handWritingViewDraft.scrollTo(0, (int) moveY);
    }
}
