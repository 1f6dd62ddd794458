package com.xh.player.widget;

import android.graphics.PointF;

/**
 * 录制 PDF 的翻页滚动与缩放，绑定的 RecordPDFView 离开窗口时解除
 */
public abstract class RecordPdfListener {
    private RecordPDFView pdfView;

    public RecordPDFView getPdfView() {
        return pdfView;
    }

    void bindPdfView(RecordPDFView pdfView) {
        this.pdfView = pdfView;
    }

    void clearPdfView() {
        pdfView = null;
    }

    public abstract void onZoom(float scale, PointF focusPoint);

    public abstract void onPageScroll(int position, float positionOffset);
}
