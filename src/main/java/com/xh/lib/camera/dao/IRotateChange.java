/*
 * Callback that receives the device rotation in degrees.
 */
package com.xh.lib.camera.dao;

/**
 * 设备方向变化回调（角度）
 */
public interface IRotateChange {
    void rotate(int rotationDegree);
}
