package com.xh.microrecord.utils;

/**
 * 几何图形录制：几何图形画完后整体保存，不逐点录制
 */
public class GeometryViewHandler {
    private static final int PEN_STATUS_WRITING = 2;
    private static final int PEN_STATUS_RUBBER = 7;

    public static boolean isGeometryViewDrawType(int penStatus) {
        return penStatus != PEN_STATUS_WRITING && penStatus != PEN_STATUS_RUBBER;
    }

    /**
     * 几何笔迹数据，空时为空串
     */
    public static String convert(String geometryStrokes) {
        return geometryStrokes == null ? "" : geometryStrokes;
    }
}
