package com.xh.microrecord.entity;

import com.xh.player.action.base.BasePenAction;

/**
 * 画板与 PDF 的通用动作：笔迹点，以及滚动、缩放、翻页、几何图形、笔迹快照
 */
public class Action extends BasePenAction {
    public int scrollX;
    public int scrollY;
    /** 缩放焦点占视图宽高的比例 */
    public float ratioX;
    public float ratioY;
    public float scale;
    /** PDF 当前页与页内偏移 */
    public int page;
    public float positionOffset;
    public String geometry;
    public String strokes;
}
