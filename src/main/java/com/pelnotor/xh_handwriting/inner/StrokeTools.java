/*
 * Parses and rebuilds handwriting stroke strings made of a header (size range, '&', then
 * '@'-joined attributes) and '='-joined paths whose fields are '#'-joined, with ';'-joined points
 * inside. All parsing runs through splitString, which hands each segment and its position to a
 * callback; the header and path parsers turn segments into typed values and report them through
 * StrokeHeaderCallback and StrokePathCallback in field order. Every public entry point first calls
 * getStrokePointsIndex to find where the header ends, and gives up (false, null or the unchanged
 * input) when it returns -1. The nested callback classes keep per-path state between a path's
 * start, field and end callbacks, so they depend on that call order.
 */
package com.pelnotor.xh_handwriting.inner;

import android.text.TextUtils;

import com.pelnotor.xh_handwriting.utils.ConfigureHelper;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;
import com.pelnotor.xh_handwriting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔画字符串工具类
 *
 *
 * 笔画信息结构：
 *
 * 笔画 = 笔画头 + '=' + 笔画组（笔画头中不含 '=' 时以最后一个 '@' 分隔）
 * 笔画头 = 笔画跨度 + '&' + 笔画版本 + '@' + 画笔粗细阀值 + '@' + 笔画密度
 * 笔画跨度 = 宽 + ',' + 高 + ',' + 笔画宽 + ',' + 笔画高
 * 笔画组 = 路径1 + '=' + ... + '=' + 路径N
 * 路径 = 绘制类型 + '#' + 颜色 + '#' + 笔画点 + '#' + 路径边界 + '#' + 画笔粗细阀值 + '#' + 笔画类型
 * 路径边界 = 左 + ',' + 上 + ',' + 右 + ',' + 下
 * 笔画点 = 笔点1 + ';' + ... + 笔点N
 * 笔点 = x,y,压力
 *
 */
public class StrokeTools {

    /**
     * Only static helpers are offered, so no instance is ever created.
     */
    private StrokeTools() {
    }

    /**
     * 根据指定的连接符来拆分字符串
     * @param source 源字符串
     * @param spliter 字符串的连接符
     * @param stringCallback 字符串回调
     */
    public static void splitString(String source, String spliter,
                                   SplitCallback stringCallback) {
        // The callback gets at least one segment even for an empty source, and separators next to
        // each other or at the end produce empty segments, e.g. "a,,b" on "," gives (0,"a"),
        // (1,""), (2,"b") and "a," gives (0,"a"), (1,"").
        final int segSize = spliter.length();
        final int length = source.length();
        int pos;
        int preSegStartIndex = 0;
        int i = 0;
        do {
            // Each search starts just past the previous separator; when none is left, the end of
            // the string serves as the last cut.
            pos = source.indexOf(spliter, preSegStartIndex);
            if (pos == -1) {
                pos = length;
            }
            String seg = source.substring(preSegStartIndex, pos);
            if (stringCallback != null) {
                stringCallback.onSplit(i, seg);
            }
            preSegStartIndex = pos + segSize;
            i++;
        } while (pos != length);
    }

    /**
     * 获取笔画点的索引
     *
     * @param strokeInfo
     * @return
     */
    private static int getStrokePointsIndex(String strokeInfo) {
        // Returns the position of the character that separates the header from the paths, or -1
        // when the string has no such split.
        if (TextUtils.isEmpty(strokeInfo)) return -1;

        // The first '#' lies inside the first path, so the last '@' before it ends the header
        // attributes in the form without density.
        int pointsIndex = strokeInfo.lastIndexOf("@");
        int pathsIndex = strokeInfo.indexOf("#");

        // Both markers must exist with '@' before '#'; any other arrangement is treated as not
        // being a stroke string.
        if (pointsIndex != -1 && pathsIndex != -1 && pointsIndex < pathsIndex) {
            boolean isInsertStrokeDensity = strokeInfo.substring(pointsIndex + 1, pathsIndex).contains("=");
            if (isInsertStrokeDensity) {
                pointsIndex = strokeInfo.indexOf("=");
            }
        } else {
            pointsIndex = -1;
        }
        return pointsIndex;
    }

    /**
     * 解析笔画信息
     * @param strokes 笔画字符串
     * @param strokeCallback 笔画解析回调
     * @return 是否成功解析笔画
     */
    public static boolean parseStroke(String strokes, StrokeCallback strokeCallback) {
        // Header callbacks all fire before any path callback; true only means a split point was
        // found, not that every field parsed.
        int flag = getStrokePointsIndex(strokes);
        if (flag != -1) {
            String headStr = strokes.substring(0, flag);
            parseStrokeHeader(headStr, strokeCallback);

            String pathsStr = strokes.substring(flag + 1);
            parseStrokePaths(pathsStr, strokeCallback);
            return true;
        }
        return false;
    }

    /**
     * 获取笔画头部信息
     * @param strokes
     * @return
     */
    public static String getStrokeHeader(String strokes) {
        // Without a split point the whole input, including null or empty, is handed back
        // unchanged.
        int outFlag = getStrokePointsIndex(strokes);
        if (outFlag != -1) {
            return strokes.substring(0, outFlag);
        }
        return strokes;
    }

    /**
     * 获取笔画路径信息
     * @param strokes
     * @return
     */
    public static String getStrokePaths(String strokes) {
        // Like getStrokeHeader, the whole input comes back when no split point exists.
        int outFlag = getStrokePointsIndex(strokes);
        if (outFlag != -1) {
            return strokes.substring(outFlag + 1);
        }
        return strokes;
    }

    /**
     * 解析笔画头
     * @param headStr
     * @param strokeCallback
     */
    private static void parseStrokeHeader(String headStr, final StrokeHeaderCallback strokeCallback) {
        // The range text from segment 0 is held until segment 1 arrives, so the attribute
        // callbacks always run before onStrokeRange. Without '&' there is no segment 1 and no
        // header callback fires; segments after the second are ignored.
        splitString(headStr, "&", new SplitCallback() {
            private String mRangeStr;
            @Override
            public void onSplit(int index, String seg) {
                switch (index) {
                    case 0:
                        mRangeStr = seg;
                        break;
                    case 1:
                        parseStrokeHeaderAttrs(seg, strokeCallback);
                        parseStrokeHeaderRange(mRangeStr, strokeCallback);
                        break;
                }
            }
        });
    }

    /**
     * 解析笔画头属性
     * @param attrStr
     * @param strokeCallback
     */
    private static void parseStrokeHeaderAttrs(String attrStr, final StrokeHeaderCallback strokeCallback) {
        // Segment 0 is the version text, 1 the paint size threshold (converted with -1f passed to
        // toFloat) and 2 the density; a header without density has only two segments, so
        // onStrokeDensity is not called.
        splitString(attrStr, "@", (index, seg) -> {
            switch (index) {
                case 0:
                    if (strokeCallback != null) {
                        strokeCallback.onStrokeVersion(seg);
                    }
                    break;
                case 1:
                    if (strokeCallback != null) {
                        strokeCallback.onHeaderStrokePaintSizeThreshold(HandWritingCacheUtils.toFloat(seg, -1f));
                    }
                    break;
                case 2:
                    if (strokeCallback != null) {
                        strokeCallback.onStrokeDensity(HandWritingCacheUtils.toFloat(seg));
                    }
                    break;
            }
        });
    }

    /**
     * 解析笔画的边界
     * @param rangeStr 给定笔画的边界字符串
     * @param strokeCallback 解析回调
     */
    private static void parseStrokeHeaderRange(String rangeStr, final StrokeHeaderCallback strokeCallback) {
        // One-element-per-value arrays let the lambda store results; fields missing from the text
        // stay 0f, and onStrokeRange is still called exactly once.
        final float[] hwSizeValue = new float[2];
        final float[] svSizeValue = new float[2];
        splitString(rangeStr, ",", (index, seg) -> {
            switch (index) {
                case 0:
                    hwSizeValue[0] = HandWritingCacheUtils.toFloat(seg);
                    break;
                case 1:
                    hwSizeValue[1] = HandWritingCacheUtils.toFloat(seg);
                    break;
                case 2:
                    svSizeValue[0] = HandWritingCacheUtils.toFloat(seg);
                    break;
                case 3:
                    svSizeValue[1] = HandWritingCacheUtils.toFloat(seg);
                    break;
            }
        });
        if (strokeCallback != null) {
            strokeCallback.onStrokeRange(hwSizeValue[0], hwSizeValue[1], svSizeValue[0], svSizeValue[1]);
        }
    }

    /**
     * 解析笔画的路径
     * @param strokePaths 笔画的路径
     * @param strokeCallback 解析回调结构
     */
    private static void parseStrokePaths(String strokePaths, final StrokePathCallback strokeCallback) {
        // Segments of length 0 or 1, such as the empty ones from "==" or a trailing '=', are
        // skipped, but they still use up an index, so reported path indexes can have gaps. Each
        // kept path gets a start callback, its field callbacks, then an end callback.
        splitString(strokePaths, "=", (index, seg) -> {
            if (seg.length() <= 1) {
                return;
            }
            if (strokeCallback != null) {
                strokeCallback.onStartParseStrokePath(index, seg);
            }

            parseStrokePath(index, seg, strokeCallback);
            if (strokeCallback != null) {
                strokeCallback.onEndParseStrokePath(index, seg);
            }
        });
    }

    /**
     * 解析笔画路径
     *
     * @param pathIndex 当前路径的下标
     * @param strokePath 笔画路径信息
     * @param strokeCallback 解析回调
     */
    private static void parseStrokePath(int pathIndex, String strokePath, final StrokePathCallback strokeCallback) {
        // Fields past the sixth are ignored, and a missing trailing field means its callback never
        // fires, e.g. "0#c#pts#l,t,r,b" reports no threshold and no stroke type.
        splitString(strokePath, "#", (index, seg) -> {
            switch (index) {
                case 0:
                    if (strokeCallback != null) {
                        int drawType = HandWritingCacheUtils.cachedToInt(seg);
                        strokeCallback.onStrokePathDrawType(pathIndex, drawType);
                    }
                    break;
                case 1:
                    if (strokeCallback != null) {
                        int outColor = HandWritingCacheUtils.cachedToInt(seg);
                        strokeCallback.onStrokePathColor(pathIndex, outColor);
                    }
                    break;
                case 2:
                    // The point and range parsers are entered even with a null callback; they
                    // check for null themselves.
                    parseStrokePoints(pathIndex, seg, strokeCallback);
                    break;
                case 3:
                    parseStrokePathRange(pathIndex, seg, strokeCallback);
                    break;
                case 4:
                    if (strokeCallback != null) {
                        strokeCallback.onStrokePathPaintSizeThreshold(pathIndex, HandWritingCacheUtils.toFloat(seg));
                    }
                    break;
                case 5:
                    if (strokeCallback != null) {
                        @StrokeType int strokeType = HandWritingCacheUtils.cachedToInt(seg);
                        strokeCallback.onStrokePathStrokeType(pathIndex, strokeType);
                    }
                    break;
            }
        });
    }

    /**
     * 解析笔画点组
     * @param pathIndex
     * @param strokePoints
     * @param strokeCallback
     */
    private static void parseStrokePoints(int pathIndex, String strokePoints, final StrokePointCallback strokeCallback) {
        // Each point's index is its position in the ';' list; a trailing ';' yields an empty last
        // segment that is still parsed and reported as a point.
        splitString(strokePoints, ";", (index, seg) -> parseStrokePoint(pathIndex, index, seg, strokeCallback));
    }

    /**
     * 解析笔画点
     * @param pathIndex
     * @param pointIndex
     * @param strokePoint
     * @param strokeCallback
     */
    private static void parseStrokePoint(int pathIndex, int pointIndex, String strokePoint, final StrokePointCallback strokeCallback) {
        // x and y use toFloat while pressure uses cachedToFloat; values absent from the text stay
        // 0f and onStrokePoint is still called once.
        final float[] temPathValues = new float[3];
        splitString(strokePoint, ",", (index, seg) -> {
            switch (index) {
                case 0:
                    temPathValues[0] = HandWritingCacheUtils.toFloat(seg);
                    break;
                case 1:
                    temPathValues[1] = HandWritingCacheUtils.toFloat(seg);
                    break;
                case 2:
                    temPathValues[2] = HandWritingCacheUtils.cachedToFloat(seg);
                    break;
            }
        });
        if (strokeCallback != null) {
            strokeCallback.onStrokePoint(pathIndex, pointIndex, temPathValues[0], temPathValues[1], temPathValues[2]);
        }
    }

    /**
     * 解析笔画路径的边界
     * @param pathIndex
     * @param strokePathRange
     * @param strokeCallback
     */
    private static void parseStrokePathRange(final int pathIndex, String strokePathRange, final StrokePathCallback strokeCallback) {
        // Only the first four comma values are kept, in the order left, top, right, bottom;
        // missing ones stay 0f.
        final float[] temRangeValues = new float[4];
        splitString(strokePathRange, ",", (index, seg) -> {
            float range = HandWritingCacheUtils.toFloat(seg);
            switch (index) {
                case 0:
                    temRangeValues[0] = range;
                    break;
                case 1:
                    temRangeValues[1] = range;
                    break;
                case 2:
                    temRangeValues[2] = range;
                    break;
                case 3:
                    temRangeValues[3] = range;
                    break;
            }
        });

        if (strokeCallback != null) {
            strokeCallback.onStrokePathRange(pathIndex, temRangeValues[0], temRangeValues[1], temRangeValues[2], temRangeValues[3]);
        }
    }

    /**
     * 封装笔画
     * @param viewWidth
     * @param viewHeight
     * @param strokeWidth
     * @param strokeHeight
     * @param strokeVersion
     * @param paintSizeThreshold
     * @param strokeDensity
     * @param strokes
     * @return
     */
    public static String wrapStrokes(int viewWidth, int viewHeight, int strokeWidth, int strokeHeight,
                                     String strokeVersion,
                                     float paintSizeThreshold, float strokeDensity,
                                     String strokes) {
        return viewWidth + "," + viewHeight + "," + strokeWidth + "," + strokeHeight
                + "&" +
                strokeVersion + "@" + paintSizeThreshold + "@"
                + strokeDensity
                + strokes;
    }

    /**
     * 封装笔画
     * @param viewWidth
     * @param viewHeight
     * @param strokeWidth
     * @param strokeHeight
     * @param strokeVersion
     * @param paintSizeThreshold
     * @param strokeDensity
     * @param strokes
     * @return
     */
    public static String wrapStrokes(int viewWidth, int viewHeight, int strokeWidth, int strokeHeight,
                                     float strokeVersion,
                                     float paintSizeThreshold, float strokeDensity,
                                     String strokes) {
        // The float version is written with String.valueOf, so 2f appears as "2.0" in the header.
        return wrapStrokes(viewWidth, viewHeight, strokeWidth, strokeHeight, String.valueOf(strokeVersion)
                , paintSizeThreshold, strokeDensity
                , strokes);
    }

    /**
     * 将多条笔画信息转换乘信息列表
     * @param strokes
     * @return
     */
    public static List<StrokeInfo> strokesToStrokeInfoList(String[] strokes) {
        // Returns null, not an empty list, when Utils.isArrayEmpty reports no input.
        if (Utils.isArrayEmpty(strokes)) {
            return null;
        }

        final int length = strokes.length;
        List<StrokeInfo> strokeInfoList = new ArrayList<>(length);
        // Entries without a header/path split are dropped, so the list can be shorter than the
        // input or empty.
        for (String stroke : strokes) {
            StrokeInfo strokeInfo = getStrokeInfo(stroke);
            if (strokeInfo != null) {
                strokeInfoList.add(strokeInfo);
            }
        }
        return strokeInfoList;
    }

    /**
     * 是否是笔记
     * @param strokes
     * @return
     */
    public static boolean isStroke(String strokes) {
        if (TextUtils.isEmpty(strokes)) return false;
        // True exactly when a header/path split point can be found.
        return getStrokePointsIndex(strokes) != -1;
    }

    /**
     * 获取笔画信息
     * @param strokes
     * @return
     */
    public static StrokeInfo getStrokeInfo(String strokes) {
        // Only the header is decoded here; the path text is stored raw in strokes for later use
        // such as updateStrokeInfo.
        int flag = getStrokePointsIndex(strokes);
        if (flag != -1) {
            StrokeInfo strokeInfo = new StrokeInfo();

            String headStr = strokes.substring(0, flag);
            parseStrokeHeader(headStr, new StrokeInfoHeaderInner(strokeInfo));

            String pathsStr = strokes.substring(flag + 1);
            strokeInfo.strokes = pathsStr;
            return strokeInfo;
        }
        return null;
    }

    /**
     * 获取笔画路径信息
     * @param strokes
     * @return
     */
    public static StrokePathInfo getStrokePathInfo(String strokes) {
        int flag = getStrokePointsIndex(strokes);
        if (flag != -1) {
            // StrokePathInfo is passed where a StrokeInfo is expected, so the header fields land
            // on the same object.
            StrokePathInfo strokePathInfo = new StrokePathInfo();
            parseStrokeHeader(strokes.substring(0, flag), new StrokeInfoHeaderInner(strokePathInfo));
            strokePathInfo.strokes = strokes.substring(flag + 1);
            // The header must be parsed first because StrokePathInfoInner reads strokeDensity in
            // its constructor to set up its ConfigureHelper.
            parseStrokePaths(strokePathInfo);
            return strokePathInfo;
        }
        return null;
    }

    /**
     * 解析笔画组
     * @param strokePathInfo
     */
    private static void parseStrokePaths(StrokePathInfo strokePathInfo) {
        parseStrokePaths(strokePathInfo.strokes, new StrokePathInfoInner(strokePathInfo));
    }

    /**
     * 更新笔画信息
     * @param strokeInfo
     * @param scaleOffset
     */
    public static void updateStrokeInfo(final StringBuilder stringBuilder, final StrokeInfo strokeInfo, float scaleOffset) {
        // Appends each path of strokeInfo.strokes to the caller's builder, prefixed with '=', with
        // coordinates, bounds and thresholds multiplied by scaleOffset; pressures, colours and
        // types are copied as parsed. Nothing is appended when strokes is empty.
        if (TextUtils.isEmpty(strokeInfo.strokes)) return;

        //新的笔画的字符串
        parseStrokePaths(strokeInfo.strokes, new StrokeInfoAppendInner(stringBuilder, strokeInfo, scaleOffset));
    }

    /**
     * 笔画头信息内部实现
     */
    static class StrokeInfoHeaderInner implements StrokeHeaderCallback {
        /**
         * Writes each decoded header value straight onto the given StrokeInfo.
         */
        private StrokeInfo mStrokeInfo;
        public StrokeInfoHeaderInner(StrokeInfo strokeInfo) {
            mStrokeInfo = strokeInfo;
        }

        @Override
        public void onStrokeVersion(String strokeVersion) {
            // The version text is stored as a float, so "2" and "2.0" end up equal.
            mStrokeInfo.strokeVersion =
                    HandWritingCacheUtils.cachedToFloat(strokeVersion);
        }

        @Override
        public void onHeaderStrokePaintSizeThreshold(float paintSizeThreshold) {
            mStrokeInfo.paintSizeThreshold = paintSizeThreshold;
        }

        @Override
        public void onStrokeDensity(float strokeDensity) {
            // A density of 0 is stored as 1.0f.
            mStrokeInfo.strokeDensity = strokeDensity == 0 ? 1.0f : strokeDensity;
        }

        @Override
        public void onStrokeRange(float hwWidth, float hwHeight, float svWidth, float svHeight) {
            // The stored height is the larger of the two heights, e.g. 200 and 260 give height 260
            // and strokeHeight 260; the int casts truncate, so 199.9 becomes 199.
            if (svHeight > hwHeight) {
                hwHeight = svHeight;
            }
            mStrokeInfo.width = (int) hwWidth;
            mStrokeInfo.height = (int) hwHeight;
            mStrokeInfo.strokeWidth = (int) svWidth;
            mStrokeInfo.strokeHeight = (int) svHeight;
        }
    }

    /**
     * 笔画路径信息的内部实现
     */
    static class StrokePathInfoInner implements StrokePathCallback {
        //临时路径信息
        protected PathInfo mTempPathInfo;
        //当前路径信息
        protected StrokePathInfo mStrokePathInfo;
        /**
         * Configured once with the header density; point coordinates and path bounds go through
         * toLocal, the threshold through toLocalFloat.
         */
        protected ConfigureHelper mHelper;

        public StrokePathInfoInner(StrokePathInfo strokePathInfo) {
            mHelper = new ConfigureHelper();
            mStrokePathInfo = strokePathInfo;
            mHelper.setStrokesDensity(mStrokePathInfo.strokeDensity);
        }

        @Override
        public void onStartParseStrokePath(int pathIndex, String strokePath) {
            // A fresh PathInfo collects the callbacks of one path until onEndParseStrokePath
            // stores it.
            mTempPathInfo = new PathInfo();
            mTempPathInfo.pointsList = new ArrayList<>();
        }

        @Override
        public void onStrokePathDrawType(int pathIndex, int drawType) {
            mTempPathInfo.drawType = drawType;
        }

        @Override
        public void onStrokePathColor(int pathIndex, int color) {
            mTempPathInfo.color = color;
        }

        @Override
        public void onStrokePoint(int pathIndex, int pointIndex, float strokeX, float strokeY, float pressure) {
            // Coordinates are converted through the helper, while pressure is kept as parsed.
            PointInfo pointInfo = new PointInfo(mHelper.toLocal(strokeX), mHelper.toLocal(strokeY), pressure);
            pointInfo.index = pointIndex;
            mTempPathInfo.pointsList.add(pointInfo);
        }

        @Override
        public void onStrokePathRange(int pathIndex, float pathLeft, float pathTop, float pathRight, float pathBottom) {
            mTempPathInfo.left = mHelper.toLocal(pathLeft);
            mTempPathInfo.top = mHelper.toLocal(pathTop);
            mTempPathInfo.right = mHelper.toLocal(pathRight);
            mTempPathInfo.bottom = mHelper.toLocal(pathBottom);
        }

        @Override
        public void onStrokePathPaintSizeThreshold(int pathIndex, float paintSizeThreshold) {
            mTempPathInfo.paintSizeThreshold = mHelper.toLocalFloat(paintSizeThreshold);
        }

        @Override
        public void onStrokePathStrokeType(int pathIndex, int strokeType) {
            mTempPathInfo.strokeType = strokeType;
        }

        @Override
        public void onEndParseStrokePath(int pathIndex, String strokePath) {
            // Nothing is stored if no path was started.
            if (mTempPathInfo == null) return;

            // The raw path text is kept next to the decoded values.
            mTempPathInfo.path = strokePath;
            List<PathInfo> pathInfoList = mStrokePathInfo.getPathInfoList();
            // The list is created on the first stored path.
            if (pathInfoList == null) {
                pathInfoList = new ArrayList<>();
                mStrokePathInfo.setPathInfoList(pathInfoList);
            }
            pathInfoList.add(mTempPathInfo);
            // Cleared so the next path starts from a new object.
            mTempPathInfo = null;
        }
    }

    /**
     * 笔画信息的内部实现
     */
    static class StrokeInfoAppendInner implements StrokePathCallback {
        /**
         * Builder shared with the caller; each path is appended to it in parse order.
         */
        private StringBuilder mSb;
        private StrokeInfo mStrokeInfo;
        private float mScaleOffset;
        public StrokeInfoAppendInner(StringBuilder sb, StrokeInfo strokeInfo, float scaleOffset) {
            mSb = sb;
            mStrokeInfo = strokeInfo;
            mScaleOffset = scaleOffset;
        }
        @Override
        public void onStartParseStrokePath(int pathIndex, String strokePath) {
            // The leading '=' lets the output follow a header built by wrapStrokes directly.
            mSb.append("=");
        }

        @Override
        public void onStrokePathDrawType(int pathIndex, int drawType) {
            mSb.append(drawType).append("#");
        }

        @Override
        public void onStrokePathColor(int pathIndex, int color) {
            mSb.append(color).append("#");
        }

        @Override
        public void onStrokePoint(int pathIndex, int pointIndex, float strokeX, float strokeY, float pressure) {
            // Coordinates are scaled and rounded to whole numbers, e.g. x 10 and y 20 with
            // scaleOffset 1.5 give "15,30,"; pressure is appended unchanged.
            mSb.append(Math.round(strokeX * mScaleOffset)).append(",");
            mSb.append(Math.round(strokeY * mScaleOffset)).append(",");
            mSb.append(pressure).append(";");
        }

        @Override
        public void onStrokePathRange(int pathIndex, float pathLeft, float pathTop, float pathRight, float pathBottom) {
            // parseStrokePoints reports at least one point for any points field, so the last
            // character here is the ';' after the final point, which becomes the '#' before the
            // bounds: "15,30,0.5;" turns into "15,30,0.5#".
            mSb.replace(mSb.length() - 1, mSb.length(), "#");
            mSb.append(Math.round(pathLeft * mScaleOffset)).append(",");
            mSb.append(Math.round(pathTop * mScaleOffset)).append(",");
            mSb.append(Math.round(pathRight * mScaleOffset)).append(",");
            mSb.append(Math.round(pathBottom * mScaleOffset)).append("#");
        }

        @Override
        public void onStrokePathPaintSizeThreshold(int pathIndex, float paintSizeThreshold) {
            // The scaled threshold is written through keepDecimalPoint with 2 and has no '#' after
            // it; onStrokePathStrokeType adds the separator.
            mSb.append(HandWritingCacheUtils.keepDecimalPoint(paintSizeThreshold * mScaleOffset, 2));
        }

        @Override
        public void onStrokePathStrokeType(int pathIndex, int strokeType) {
            // The '#' is written first because the threshold before it ends without one.
            mSb.append("#").append(strokeType);
        }

        @Override
        public void onEndParseStrokePath(int pathIndex, String strokePath) {

            //路径缺少画笔粗细阀值时，补上笔画头中的阀值
            if (mSb.lastIndexOf("#") == mSb.length() - 1) {
                // For a path written as "0#c#15,30,0.5#3,5,9,12#" with header threshold 2 and
                // scaleOffset 1.5, the value 2 × 1.5 = 3 is appended; a path ending with its
                // stroke type ends in a digit and is left as it is.
                mSb.append(HandWritingCacheUtils.keepDecimalPoint(mStrokeInfo.paintSizeThreshold * mScaleOffset, 2));
            }

        }
    }

}
