/*
 * WheelView fires start on a turn's first movement and finish once the turn has settled.
 */
package com.xh.common.widget.wheel;

/**
 * Told when the wheel starts moving and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
