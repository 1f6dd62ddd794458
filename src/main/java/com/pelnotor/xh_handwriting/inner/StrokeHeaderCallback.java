package com.pelnotor.xh_handwriting.inner;

/**
 * Callbacks for the global stroke header values, reported before any path data.
 */
public interface StrokeHeaderCallback {
    /**
     * 当 Stroke 版本输出的时候
     *
     * @param version 版本号
     */
    void onStrokeVersion(String version);

    /**
     * 当 Stroke 密度输出的时候
     *
     * @param density 密度
     */
    void onStrokeDensity(float density);

    /**
     * 当 Stroke 范围输出的时候
     *
     * @param left   左
     * @param top    顶
     * @param right  右
     * @param bottom 底
     */
    void onStrokeRange(float left, float top, float right, float bottom);

    /**
     * 当 Stroke 全局笔画粗细阈值输出的时候
     *
     * @param threshold 阈值
     */
    void onHeaderStrokePaintSizeThreshold(float threshold);
}
