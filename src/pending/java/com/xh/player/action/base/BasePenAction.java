package com.xh.player.action.base;

/**
 * 画笔动作：坐标、压力及当时的笔色、笔宽、笔状态（2 书写，7 橡皮，其他为几何类型）
 */
public class BasePenAction extends BaseAction {
    public float x;
    public float y;
    public float pressure;
    public int penColor;
    public float penSize;
    public int penStatus;
}
