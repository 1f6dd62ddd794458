package com.pelnotor.xh_handwriting;

public class HWGlobalConfig {
    // 默认画笔宽度
    public static final float DEF_STROKE_WIDTH = 2f;
    // 最小笔宽
    public static final float MIN_PEN_SIZE = 1f;
}
