/*
 * Joins a main handwriting layer and a draft layer stacked in one FrameLayout and presents them as
 * one IHandWritingView over a PDF. Both layers are looked up in onFinishInflate, so every other
 * method assumes inflation has already run. Stroke edits and tool settings go only to the layer
 * that handWritingView() picks from draftVisible. Layout, scale, scroll and unit settings go to
 * both layers so they stay aligned. Calls that change stroke content also call
 * setNoteHasChange(true) on the helper wrapper, and note paths, page changes and PDF binding are
 * passed straight to it.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.xh.player.R;
import com.xh.player.base.IHandWritingView;
import com.xh.player.util.PdfHandWritingHelper;
import com.xh.player.util.PdfHandWritingHelperWrapper;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.HashMap;

public class PdfHandWritingViewWrapper extends FrameLayout implements IHandWritingView {

    /**
     * Main and draft layers, bound from ids hand_write_view and hand_write_view_draft; they stay
     * null until onFinishInflate.
     */
    private RecordPdfHandWritingView recordPdfHandWritingView,recordPdfHandWritingViewDraft;
    public PdfHandWritingViewWrapper(Context context) {
        super(context);
    }

    public PdfHandWritingViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects which layer receives edits; false means the main layer. Only reset and
     * setDraftLayerVisible change it.
     */
    private boolean draftVisible;
    @Override
    public void setDraftLayerVisible(boolean draftLayerVisible) {
        draftVisible = draftLayerVisible;
        // Only the draft layer is shown or hidden; the main layer stays visible underneath in both
        // states.
        recordPdfHandWritingViewDraft.setVisibility(draftVisible ? VISIBLE : GONE);
    }

    public RecordPdfHandWritingView handWritingView(){
        // With draftVisible true the draft layer is returned, otherwise the main layer, so hiding
        // the draft also sends later edits back to the main layer.
        return draftVisible ? recordPdfHandWritingViewDraft : recordPdfHandWritingView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recordPdfHandWritingView = findViewById(R.id.hand_write_view);
        // Both layers start with marks visible and drawing switched off through setCanDraw(false).
        recordPdfHandWritingView.setMarkVisible(true);
        recordPdfHandWritingView.setCanDraw(false);


        recordPdfHandWritingViewDraft = findViewById(R.id.hand_write_view_draft);
        recordPdfHandWritingViewDraft.setMarkVisible(true);
        recordPdfHandWritingViewDraft.setCanDraw(false);
        // The helper wrapper is built only after both layers are found, since it receives this
        // wrapper.
        pdfHandWritingHelperWrapper = new PdfHandWritingHelperWrapper(this);
    }

    private PdfHandWritingHelperWrapper pdfHandWritingHelperWrapper;

    public void binderPdfView(PDFView pdfView) {
        pdfHandWritingHelperWrapper.bindPdfHandWritingViewHelper(pdfView);
    }

    public void setNoteDirPath(String noteDirPath) {
        pdfHandWritingHelperWrapper.setNoteDirPath(noteDirPath);
    }


    public void clearNoteCache() {
        pdfHandWritingHelperWrapper.clear();
    }

    public void bindPdfHandWritingViewHelper(PDFView pdfView, HashMap<View, PdfHandWritingHelper> pdfHandWritingHelper) {
        // Adds one helper per layer to the caller's map, keyed by the layer view; the draft helper
        // gets the extra true argument. HashMap.put replaces any helper already stored for the
        // same view.
        pdfHandWritingHelper.put(recordPdfHandWritingView,new PdfHandWritingHelper( pdfView, recordPdfHandWritingView));
        pdfHandWritingHelper.put(recordPdfHandWritingViewDraft,new PdfHandWritingHelper( pdfView, recordPdfHandWritingViewDraft,true));
    }
    @Override
    public void setHidePenMark(boolean hidePenMark) {
        recordPdfHandWritingView.setHidePenMark(hidePenMark);
        recordPdfHandWritingViewDraft.setHidePenMark(hidePenMark);
    }

    @Override
    public void clearCurrentHandWritingView() {
        // Clears only the current layer and flags the note as changed, unlike clear(), which
        // empties both layers without touching the flag.
        handWritingView().clear();
        pdfHandWritingHelperWrapper.setNoteHasChange(true);
    }

    @Override
    public void clear() {
        recordPdfHandWritingView.clear();
        recordPdfHandWritingViewDraft.clear();
    }

    @Override
    public void restoreToImage(String imagePath) {

    }

    @Override
    public void restoreToGeometryOnly(String json) {
        handWritingView().restoreToGeometryOnly(json);
        pdfHandWritingHelperWrapper.setNoteHasChange(true);
    }

    @Override
    public void setStrokesScaleOffset(float oneStroke) {
        recordPdfHandWritingView.setStrokesScaleOffset(oneStroke);
        recordPdfHandWritingViewDraft.setStrokesScaleOffset(oneStroke);
    }

    @Override
    public void restoreActionType(RectF rectF, int actionType, float width, float height) {
        handWritingView().restoreActionType(rectF, actionType, width, height);
        pdfHandWritingHelperWrapper.setNoteHasChange(true);
    }

    @Override
    public void backward() {
        handWritingView().backward();
        pdfHandWritingHelperWrapper.setNoteHasChange(true);
    }

    @Override
    public void forward() {
        handWritingView().forward();
        pdfHandWritingHelperWrapper.setNoteHasChange(true);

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
        pdfHandWritingHelperWrapper.setNoteHasChange(true);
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
    public float getStrokeScale() {
        return handWritingView().getStrokeScale();
    }

    @Override
    public void reset() {
        // Empties both layers and then hides the draft, so the next edit goes to the main layer.
        clear();
        setDraftLayerVisible(false);


    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void setAxisUnit(int oneCentimeter) {
        recordPdfHandWritingView.setAxisUnit(oneCentimeter);
        recordPdfHandWritingViewDraft.setAxisUnit(oneCentimeter);
    }

    public void onScale(float oneStroke) {
        recordPdfHandWritingView.onScale(oneStroke);
        recordPdfHandWritingViewDraft.onScale(oneStroke);
    }

    public void scroll(int moveX, int moveY) {
        recordPdfHandWritingView.scroll(moveX,moveY);
        recordPdfHandWritingViewDraft.scroll(moveX,moveY);
    }

    public void onPageChange(int page, boolean init) {
        pdfHandWritingHelperWrapper.onPageChange(page,init);
    }

    @Override
    public void initPdfTotalHeight(int pdfHeight) {
        recordPdfHandWritingView.initPdfTotalHeight(pdfHeight);
        recordPdfHandWritingViewDraft.initPdfTotalHeight(pdfHeight);
    }

    private int[] pdfHandWidthHeight = new int[2];
    @Override
    public void switchHandWritingParam(int oneScreenW, int oneScreenH) {

        // Both layers get the very same LayoutParams instance, so they end up centred with
        // identical size; the size is also kept for getPdfHandWidthAndHeight.
        LayoutParams layoutParams = (LayoutParams) recordPdfHandWritingView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        pdfHandWidthHeight[0] = oneScreenW;
        pdfHandWidthHeight[1] = oneScreenH;

        layoutParams.width = oneScreenW;
        layoutParams.height = oneScreenH;
        recordPdfHandWritingView.setLayoutParams(layoutParams);
        recordPdfHandWritingViewDraft.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isDraftVisible() {
        return draftVisible;
    }

    @Override
    public int[] getPdfHandWidthAndHeight() {
        // Returns the field array itself, so a caller holding it sees values written by later
        // switchHandWritingParam calls; both entries are 0 before the first call.
        return pdfHandWidthHeight;
    }

    public void setPivotInfo(boolean pivot) {
        // With pivot false both layers get a vertical pivot of 0, so scaling is anchored at their
        // top edge; with true the pivot is left as it is.
        if (!pivot) {
            recordPdfHandWritingView.setPivotY(0);
            recordPdfHandWritingView.setPivotY(0);

            recordPdfHandWritingViewDraft.setPivotY(0);
            recordPdfHandWritingViewDraft.setPivotY(0);

        }

        // Course type is 1 when pivot is true and 0 otherwise, applied to both layers.
        recordPdfHandWritingView.setCourseType(pivot ? 1 : 0);
        recordPdfHandWritingViewDraft.setCourseType(pivot ? 1 : 0);
    }
}
