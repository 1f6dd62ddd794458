package com.pelnotor.xh_handwriting;

import com.pelnotor.xh_handwriting.inner.StrokeInfo;
import com.pelnotor.xh_handwriting.inner.StrokeTools;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandWritingViewHelper {
    public static boolean DEBUG = false;

    /**
     * Sizes from the header "width,height,stroke_width,stroke_height&…"; null when there is none.
     */
    public static Map<String, Integer> getWidthAndHeight(String strokes) {
        int index = strokes == null ? -1 : strokes.indexOf('&');
        if (index == -1) return null;
        String[] sizes = strokes.substring(0, index).split(",");
        if (sizes.length != 4) return null;
        String[] keys = {"width", "height", "stroke_width", "stroke_height"};
        Map<String, Integer> map = new HashMap<>(4);
        for (int i = 0; i < 4; i++) {
            map.put(keys[i], Math.round(HandWritingCacheUtils.toFloat(sizes[i])));
        }
        return map;
    }

    /**
     * Joins several stroke strings into one, in order. The first one's header (version, pen size,
     * density) is kept; the others' points are converted to its density, and the sizes are the
     * largest of all. Strings that are not strokes are skipped; with none left the result is "".
     */
    public static String mergeStrokes(String[] strokes) {
        List<StrokeInfo> infos = StrokeTools.strokesToStrokeInfoList(strokes);
        if (infos == null || infos.isEmpty()) return "";
        StrokeInfo base = infos.get(0);
        StringBuilder sb = new StringBuilder();
        int width = 0, height = 0, strokeWidth = 0, strokeHeight = 0;
        for (StrokeInfo info : infos) {
            float k = base.strokeDensity / info.strokeDensity;
            StrokeTools.updateStrokeInfo(sb, info, k);
            width = Math.max(width, Math.round(info.width * k));
            height = Math.max(height, Math.round(info.height * k));
            strokeWidth = Math.max(strokeWidth, Math.round(info.strokeWidth * k));
            strokeHeight = Math.max(strokeHeight, Math.round(info.strokeHeight * k));
        }
        return StrokeTools.wrapStrokes(width, height, strokeWidth, strokeHeight, base.strokeVersion,
                base.paintSizeThreshold, base.strokeDensity, sb.toString());
    }
}
