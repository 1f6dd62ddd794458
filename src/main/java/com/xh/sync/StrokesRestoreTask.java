/*
 * Replays received pen data onto a handwriting view. checkStrokesFull repairs each incoming batch
 * so strokes are opened and closed, remembering the last point across batches in mLastMa.
 * restoreRealTimeStrokes then draws each point and feeds it to the view as a touch event.
 * Whole-image restores and the clear code reset mLastMa.
 */
package com.xh.sync;

import android.view.MotionEvent;

import com.xh.sync.bean.Ma;
import com.xh.sync.view.SyncHandWritingView;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

/**
 * 笔迹还原任务
 */
public class StrokesRestoreTask {
    private Ma mLastMa; //用于恢复时保存上一个点
    private SynImageGroup mSynImageGroup;

    StrokesRestoreTask(SynImageGroup synImageGroup) {
        this.mSynImageGroup = synImageGroup;
    }

    public void resetLastMa() {
        mLastMa = null;
    }

    /**
     * 校验笔迹是否完整，缺少的down或up会被补上
     *
     * @param maList 笔迹原始数据
     * @return List<Ma>
     */
    public List<Ma> checkStrokesFull(List<Ma> maList) {
        // Only the first point is checked against the previous batch, and gaps inside a batch are
        // left as they are. The list is changed in place, so it must be mutable.
        if (maList != null && maList.size() != 0) {
            Ma currentMa = maList.get(0);
            if (currentMa.getE() == MotionEvent.ACTION_DOWN) {
                //本次为down，上一笔没有抬起时补个up
                if (mLastMa != null && (mLastMa.getE() == MotionEvent.ACTION_DOWN || mLastMa.getE() == MotionEvent.ACTION_MOVE)) {
                    // Example: the last batch ended with a MOVE at (10,20) and this one starts
                    // with a DOWN, so an UP at (10,20) with the same pen data goes first.
                    maList.add(0, new Ma(MotionEvent.ACTION_UP, mLastMa.getC(), mLastMa.getS(), mLastMa.isR(), mLastMa.getX(), mLastMa.getY(), mLastMa.getP(), mLastMa.getD()));
                }
            } else if (currentMa.getE() == MotionEvent.ACTION_MOVE || currentMa.getE() == MotionEvent.ACTION_UP) {
                //本次为move或up，之前没有落笔时补个down
                if (mLastMa == null || mLastMa.getE() == MotionEvent.ACTION_UP) {
                    maList.add(0, new Ma(MotionEvent.ACTION_DOWN, currentMa.getC(), currentMa.getS(), currentMa.isR(), currentMa.getX(), currentMa.getY(), currentMa.getP(), currentMa.getD()));
                }
            }
            // Set even when the first point matched neither case, such as a cancel.
            mLastMa = maList.get(maList.size() - 1);
        }
        return maList;
    }

    public void restoreRealTimeStrokes(List<Ma> strokesList, SyncHandWritingView syncHandWritingView) {
        if (strokesList != null && strokesList.size() != 0) {
            for (Ma ma : strokesList) {
                if (ma != null) {
                    int code = ma.getE();
                    //这里的实时笔迹需要做一个矫正的处理(上下滚动偏移)
                    if (code == MotionEvent.ACTION_DOWN || code == MotionEvent.ACTION_UP
                            || code == MotionEvent.ACTION_MOVE || code == MotionEvent.ACTION_CANCEL) {
                        //混合数据处理
                        syncHandWritingView.drawPenMark(ma, SynImageGroup.scaleOffset);
                        //脉冲数据处理
                        MotionEvent mEvent = MotionEvent.obtain(0, 0, code, ma.getX(), ma.getY(), (float) ma.getP(), 0f, 0, 0, 0, 0, 0);
                        // Built with zero times and the stored pressure, so the view receives the
                        // same point that drawPenMark has just drawn.
                        syncHandWritingView.pourIntoTouchEvent(mEvent);
                    } else if (code == 6) {
                        //清空笔迹
                        syncHandWritingView.clear();
                        // After this reset, a following batch that starts with MOVE gets a DOWN
                        // prepended.
                        mLastMa = null;
                    }
                }
            }
        }
    }

    public void restoreTotalStrokes(HandWritingView syncHandWritingView, String image) {
        resetLastMa();
        syncHandWritingView.clear();
        syncHandWritingView.restoreToImage(image);
    }

    public void restoreGeometryStrokes(HandWritingView syncHandWritingView, String image) {
        syncHandWritingView.restoreToGeometryOnly(image);
    }
}
