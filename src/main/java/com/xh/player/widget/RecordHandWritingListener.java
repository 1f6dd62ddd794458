/*
 * Acts as one callback object for a handwriting view and passes each event on to lists of
 * registered listeners. It holds three lists, for touch events, geometry save and cancel, and area
 * save and cancel. Each incoming callback is sent to every non-null entry of the matching list, in
 * the order the entries were added. Registration ignores this object itself and entries already in
 * the list. copyListenersFrom moves registrations over from another instance. The bound view
 * fields are only stored and returned here.
 */
package com.xh.player.widget;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.xh.player.base.IHandWritingViewChangeListener;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.MotionEventCallback;

import java.util.ArrayList;
import java.util.List;

public class RecordHandWritingListener implements MotionEventCallback, RecordPdfHandWritingView.IHandWritingViewChangeListener
        , HandWritingView.IGeometryViewListener, IHandWritingViewChangeListener, HandWritingView.IAreaActionListener {
    private static final String TAG = "HandWritingListener";
    private RecordPdfHandWritingView recordPdfHandWritingView;
    private MakerHandWritingView makerHandWritingView;

    /**
     * Every list is final and only cleared, never replaced, so the getters always return the same
     * live list.
     */
    private final List<HandWritingView.IAreaActionListener> areaActionListeners = new ArrayList<>();

    private List<HandWritingView.IAreaActionListener> getAreaActionListeners() {
        return areaActionListeners;
    }

    private final List<MotionEventCallback> motionEventCallbacks = new ArrayList<>();

    private List<MotionEventCallback> getMotionEventCallbacks() {
        return motionEventCallbacks;
    }

    private final List<HandWritingView.IGeometryViewListener> geometryViewListenerList = new ArrayList<>();

    private List<HandWritingView.IGeometryViewListener> getGeometryViewListenerList() {
        return geometryViewListenerList;
    }

    public void clearHandWritingView() {
        // Drops every registered listener but keeps the bound views.
        motionEventCallbacks.clear();
        geometryViewListenerList.clear();
        areaActionListeners.clear();
    }

    public RecordPdfHandWritingView getRecordPdfHandWritingView() {
        return recordPdfHandWritingView;
    }

    public MakerHandWritingView getMakerHandWritingView() {
        return makerHandWritingView;
    }
    void bindHandWritingView(RecordPdfHandWritingView recordPdfHandWritingView) {
        this.recordPdfHandWritingView = recordPdfHandWritingView;
        Log.d("SynTeaPresenter", "bindHandWritingView: 绑定手写："+recordPdfHandWritingView);
    }

    void bindHandWritingView(MakerHandWritingView makerHandWritingView) {
        this.makerHandWritingView = makerHandWritingView;
    }
    void addMotionEventCallback(MotionEventCallback motionEventCallback) {
        // Adding this object to its own list would make each dispatch call back into itself with
        // no end, so it is ignored.
        if (motionEventCallback == this) {
            return;
        }
        // contains uses equals, so a listener already present is not added twice; a null passes
        // the first time and is then skipped when events are sent.
        if (!motionEventCallbacks.contains(motionEventCallback)) {
            motionEventCallbacks.add(motionEventCallback);
        }
    }

    void addGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        if (geometryViewListener == this) {
            return;
        }
        if (!geometryViewListenerList.contains(geometryViewListener)) {
            geometryViewListenerList.add(geometryViewListener);
        }
    }

    void addAreaActionListener(HandWritingView.IAreaActionListener areaActionListener) {
        if (areaActionListener == this) {
            return;
        }
        if (!areaActionListeners.contains(areaActionListener)) {
            areaActionListeners.add(areaActionListener);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent touchEvent) {
        // Touch events go to each registered callback in insertion order; null entries are
        // skipped.
        for (MotionEventCallback motionEventCallback : getMotionEventCallbacks()) {
            if (motionEventCallback != null) {
                motionEventCallback.onTouchEvent(touchEvent);
            }
        }
    }



    void copyListenersFrom(RecordHandWritingListener listener) {
        // Each entry goes through the add methods, so self-references and duplicates are filtered
        // just as in direct registration, and what this instance already holds is kept.
        for (MotionEventCallback motionEventCallback : listener.getMotionEventCallbacks()) {
            this.addMotionEventCallback(motionEventCallback);
        }
        for (HandWritingView.IGeometryViewListener geometryViewListener : listener.getGeometryViewListenerList()) {
            this.addGeometryViewListener(geometryViewListener);
        }
        for (HandWritingView.IAreaActionListener areaActionListener : listener.getAreaActionListeners()) {
            this.addAreaActionListener(areaActionListener);
        }
    }

    @Override
    public void onCancelGeometry(HandWritingView handWritingView) {
        // Geometry cancel and save are both sent to the same list, each to every non-null
        // listener.
        for (HandWritingView.IGeometryViewListener geometryViewListener : getGeometryViewListenerList()) {
            if (geometryViewListener != null) {
                geometryViewListener.onCancelGeometry(handWritingView);
            }
        }
    }

    @Override
    public void onSaveGeometry(HandWritingView handWritingView) {
        for (HandWritingView.IGeometryViewListener geometryViewListener : getGeometryViewListenerList()) {
            if (geometryViewListener != null) {
                geometryViewListener.onSaveGeometry(handWritingView);
            }
        }
    }

    @Override
    public void onSave(RectF rectF, int seatNumber, float offsetX, float offsetY) {
        // The rectangle, seat number and offsets are passed unchanged to each area listener;
        // onCancel below does the same with the seat number alone.
        for (HandWritingView.IAreaActionListener areaActionListener : getAreaActionListeners()) {
            if (areaActionListener != null) {
                areaActionListener.onSave(rectF, seatNumber, offsetX, offsetY);
            }
        }
    }

    @Override
    public void onCancel(int seatNumber) {
        for (HandWritingView.IAreaActionListener areaActionListener : getAreaActionListeners()) {
            if (areaActionListener != null) {
                areaActionListener.onCancel(seatNumber);
            }
        }
    }

    @Override
    public void onGeometryViewChange(boolean isGeometry) {


    }

    @Override
    public void onDrawTypeChange(DrawType drawType) {

    }

    public void onClear() {

    }

    public void onPaintSizeThresholdChange(float paintSizeThreshold) {

    }

    public void onPenColorChange(int penColor) {

    }

    public void onRevoke() {

    }

    public void setToRubber() {

    }
}
