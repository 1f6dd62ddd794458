/*
 * A PDF view that reports its scroll position and zoom to a RecordPdfListener and fits pages to
 * the view height for every load source. It also lets invalidate be called from any thread. The
 * listener is bound through setRecordPdfListener, which hands it this view. It is released in
 * onDetachedFromWindow, so scroll and zoom reports stop until a new listener is set.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.github.barteksc.pdfviewer.DelegatePDFView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.InputStream;

public class RecordPDFView extends DelegatePDFView {
    private RecordPdfListener recordPdfListener;
    private  float initZoom;
    /**
     * Pivot of the most recent zoomCenteredTo call; it is null until the first zoom.
     */
    private PointF pivot;

    public PointF getPivot() {
        return pivot;
    }

    public float getInitZoom() {
        return initZoom;
    }

    public void setInitZoom(float initZoom) {
        this.initZoom = initZoom;
    }

    @Override
    public void moveTo(float offsetX, float offsetY, boolean moveHandle) {
        // The base move runs first, so the page and position offset sent to the listener are the
        // values after the move.
        super.moveTo(offsetX, offsetY, moveHandle);
        if (recordPdfListener != null){
            int currentPage = getCurrentPage();
            float positionOffset = getPositionOffset();
            recordPdfListener.onPageScroll(currentPage,positionOffset);
        }
    }

    public void setRecordPdfListener(RecordPdfListener recordPdfListener) {
        this.recordPdfListener = recordPdfListener;
        // The listener must be non-null, because bindPdfView is called on it directly.
        recordPdfListener.bindPdfView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recordPdfListener!=null){
            // Unbinding on detach drops the listener's link to this view, and nulling the field
            // stops any further scroll or zoom reports.
            recordPdfListener.clearPdfView();
            recordPdfListener = null;
        }
    }

    @Override
    public void invalidate() {
        // The base invalidate is only called on the thread of the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidate();
        } else {
            // Off the main thread the redraw has to be posted
            postInvalidate();
            Log.d("invalidate:","currentThread:"+Thread.currentThread().getName() );
        }
    }

    public RecordPDFView(Context context, AttributeSet set) {
        super(context, set);

    }





    @Override
    public PDFView.Configurator fromFile(File file) {
        // Every from* override returns the base configurator with height fitting already applied,
        // so each source loads the same way.
        return super.fromFile(file).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public PDFView.Configurator fromUri(Uri uri) {
        return super.fromUri(uri).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public PDFView.Configurator fromAsset(String assetName) {
        return super.fromAsset(assetName).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public PDFView.Configurator fromBytes(byte[] bytes) {
        return super.fromBytes(bytes).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public PDFView.Configurator fromSource(DocumentSource source) {
        return super.fromSource(source).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public PDFView.Configurator fromStream(InputStream stream) {
        return super.fromStream(stream).pageFitPolicy(FitPolicy.HEIGHT);
    }

    @Override
    public void zoomCenteredTo(float zoom, PointF pivot) {
        // The pivot is stored before clamping. A zoom below the minimum is raised to it: with a
        // minimum of 1.0, a request for 0.5 zooms to 1.0, and the listener is told 1.0.
        this.pivot = pivot;
        if (zoom<getMinZoom()) {
            zoom = getMinZoom();
        }
        super.zoomCenteredTo(zoom, pivot);

        if(recordPdfListener!=null){
            recordPdfListener.onZoom(zoom, pivot);
        }
    }
}
