/*
 * Buffers local pen points and sends them in batches through SyncSendTask. obtainMotionAction
 * filters by draw type, and obtainMotionAction2 turns each MotionEvent into a Ma, buffers it and
 * decides whether to flush. sendStrokesList drains the buffer and records the send time that the
 * next decision compares against. Flushes happen only when an event arrives, since no timer runs.
 */
package com.xh.sync;

import android.util.Log;
import android.view.MotionEvent;

import com.xh.sync.bean.ChannelStokesBean;
import com.xh.sync.bean.Ma;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * 笔迹发送任务
 */
public class StrokesSendTask {
    private Vector<Ma> localTempActionList = new Vector<>();
    /**
     * Minimum gap in ms between timed flushes; the test is strictly greater, so a gap of exactly
     * 110 keeps waiting.
     */
    private static final int PERIOD_TIME = 110;
    /**
     * 0 until the first flush, which makes the very first point go out at once.
     */
    private long sendMilliSeconds; //发送的毫秒数
    private SyncSendTask mSyncSendTask;

    StrokesSendTask(SyncSendTask syncSendTask) {
        this.mSyncSendTask = syncSendTask;
    }

    public void setSyncSendTask(SyncSendTask syncSendTask) {
        this.mSyncSendTask = syncSendTask;
    }

    /**
     * 曲线和普通笔迹实时发送，几何图形不在这里发送
     *
     * @param event 原始笔迹
     */
    public void obtainMotionAction(MotionEvent event, boolean isCurveShape, int drawType, int penColor, float penWidth) {
        if (isCurveShape) {//曲线使用CURVE的code
            obtainMotionAction2(event, 0, penWidth, true, DrawType.CURVE.getCode()); //混合新处理内容
        } else {
            // Points for these geometric shapes are discarded here and never buffered.
            if (drawType == DrawType.TRIANGLE.getCode()
                    || drawType == DrawType.RECTANGLE.getCode()
                    || drawType == DrawType.TRAPEZIUM.getCode()
                    || drawType == DrawType.OVAL.getCode()
                    || drawType == DrawType.COORDINATE.getCode()
                    || drawType == DrawType.NUMBER_AXIS.getCode()
                    || drawType == DrawType.CIRCLE.getCode()
                    || drawType == DrawType.CIRCLE_INCLUSIVE_CENTER.getCode()
                    || drawType == DrawType.ARC2.getCode()
                    || drawType == DrawType.PARALLELOGRAM.getCode()
                    || drawType == DrawType.RHOMBUS.getCode()
                    || drawType == DrawType.CUBE.getCode()
                    || drawType == DrawType.CYLINDER.getCode()
                    || drawType == DrawType.CONE.getCode()) {
            } else {
                obtainMotionAction2(event, penColor, penWidth, false, drawType); //混合新处理内容
            }
        }
    }

    /**
     * 发送指令
     * 应该按照时间来发送
     */
    private void obtainMotionAction2(MotionEvent event, int penColor, float penWidth, boolean isCurveShape, int drawType) {
        // Pressure is rounded to five decimals. Locale.US keeps a dot as the separator so
        // parseDouble works on any device locale; for example, 0.123456 becomes 0.12346.
        Ma ma = new Ma(event.getAction(), penColor, penWidth, isCurveShape,
                SynImageGroup.toStrokeFloat(event.getX()),
                SynImageGroup.toStrokeFloat(event.getY()),
                Double.parseDouble(String.format(Locale.US, "%.5f", event.getPressure())), drawType);
        localTempActionList.add(ma);
        long currentMilliSeconds = System.currentTimeMillis();
        if (sendMilliSeconds == 0) {
            //第一次进来时直接发送
            sendStrokesList();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == 212) {
            //如果已经是up就直接发送
            sendStrokesList();
        } else {
            /*
             *发送的几个关键点：
             * 1.action为up的时候立马发送
             * 2.其余数据是每110ms左右发送一次
             * */
            if ((currentMilliSeconds - sendMilliSeconds) > PERIOD_TIME) {

                // Example: with the last send at 1000 ms, a MOVE at 1105 stays buffered (105 ms),
                // and one at 1111 (111 ms) flushes both points.
                sendStrokesList();
            }
        }

    }

    private Vector<Ma> getLocalTempActionList() {
        // Copy then clear, so each buffered point is sent once and later points go to the emptied
        // buffer.
        Vector<Ma> tempList = new Vector<>(localTempActionList);
        localTempActionList.clear();
        return tempList;
    }

    void sendStrokesList() {
        long uploadMilliSecond = System.currentTimeMillis();
        List<Ma> maList = getLocalTempActionList();
        if (maList.size() != 0) {
            mSyncSendTask.sendRealStokes(new ChannelStokesBean(maList));
        }
        Log.d("strokes", "sendStrokesList: 可以发送笔迹了");
        // Updated even when nothing was sent, using the time taken before draining.
        sendMilliSeconds = uploadMilliSecond;
    }

}
