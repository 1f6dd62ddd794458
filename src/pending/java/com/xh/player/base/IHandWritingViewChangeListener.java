package com.xh.player.base;

import com.pelnotor.xh_handwriting.ScrollHandWritingView;

/**
 * 可滚动手写视图上的几何图形取消与保存
 */
public interface IHandWritingViewChangeListener {
    default void onCancelGeometry(ScrollHandWritingView scrollHandWritingView) {
    }

    default void onSaveGeometry(ScrollHandWritingView scrollHandWritingView) {
    }
}
