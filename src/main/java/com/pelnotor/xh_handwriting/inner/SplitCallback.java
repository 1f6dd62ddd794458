package com.pelnotor.xh_handwriting.inner;

/**
 * Receives each segment string after a stroke is split.
 */
public interface SplitCallback {
    /**
     * 当笔画分割后输出每个Segment
     *
     * @param segmentNumber 当前Segment标号
     * @param stroke        当前的Segment
     */
    void onSplit(int segmentNumber, String stroke);
}
