/*
 * Lists every entry the popup menus can show, each pairing a display label with an int whose
 * meaning depends on its group: mipmap icon ids for strokes and shapes, plain numbers for sizes,
 * color resource ids for colors, dimen resource ids for thicknesses, and 1 for the clear action.
 * PaintsPopupWindow compares these values to track selection.
 */
package com.xh.handwritetoolview.paints;

import com.xh.handwritetoolview.R;

public enum ToolsType {
    CURVE("书写", R.mipmap.ic_pop_shuxie),
    LINE("直线", R.mipmap.ic_pop_zhixian),
    DASH("虚线", R.mipmap.ic_pop_xuxian),
    DASH_LINE("虚直线", R.mipmap.ic_pop_xuzhixian),
    ARROW("箭头", R.mipmap.ic_pop_jiantou),
    NUMBER_AXIS("数轴", R.mipmap.ic_pop_shuzhou),
    COORDINATE("坐标轴", R.mipmap.ic_pop_zuobiaozhou),
    RECTANGLE("矩形", R.mipmap.ic_pop_juxing),
    TRIANGLE("三角形", R.mipmap.ic_pop_sanjiaoxing),
    OVAL("椭圆", R.mipmap.ic_pop_tuoyuan),
    TRAPEZIUM("梯形", R.mipmap.ic_pop_tixing),
    RIGHT_CIRCLE("圆", R.mipmap.ic_pop_yuanxing),
    DOT_CIRCLE("圆形带圆心", R.mipmap.ic_pop_yuanxin),
    ARC2("圆弧", R.mipmap.ic_pop_huxing),
    /**
     * These three carry plain numbers, not resource ids.
     */
    BIG("大", 32),
    GREAT("很大", 42),
    SUPER_BIG("超级大", 52),
    BLACK("黑", R.color.color_black),
    GRAY("灰", R.color.color_999999),
    DEEP_BLUE("深蓝", R.color.color_1749b3),
    BLUE("蓝", R.color.color_006fff),
    DEEP_GREEN("深绿", R.color.color_00733b),
    GREEN("绿", R.color.color_60ba46),
    RED("红", R.color.color_ed2424),
    YELLOW("黄", R.color.color_fa9d00),
    WHITE("白", R.color.white),
    PURPLE("紫", R.color.color_8c1ef7),
    THIN("细笔", R.dimen.dp_1),
    NORMAL("标准", R.dimen.dp2_5),
    THICK("粗笔", R.dimen.dp_5),
    STRONG_THICK("超粗笔", R.dimen.dp_9),
    CLEAR_STROKES("清空笔迹", 1);

    private String text;
    private int obj;

    ToolsType(String text, int obj) {
        this.text = text;
        this.obj = obj;
    }

    public String getText() {
        return text;
    }

    /**
     * Callers must know the group to interpret this value: an icon, color or dimen resource id, or
     * a plain number.
     */
    public int getObj() {
        return obj;
    }
}
