/*
 * Callback for a tapped focus point and for focusing being done.
 */
package com.xh.lib.camera.dao;

/**
 * 对焦点回调：点击位置与对焦完成
 */
public interface IPoint {
    void point(int x, int y);

    void focus();
}
