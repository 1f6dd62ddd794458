/*
 * Builds and configures the Android Paint objects used to draw handwriting strokes, shapes, dashed
 * edges and erasing. A few static Paint instances are shared. Getters such as getPathPaint,
 * getRubberPaint, updateDashPaint and getPathPaintFromPathInfo reconfigure one of these and hand
 * it back, so a caller must finish using it before the next call reconfigures it. The getNew*
 * methods return copies that the caller owns. getPathPaintFromPathInfo maps a PathInfo's draw
 * type, color, size threshold and stroke type onto style, width and dash effect through the
 * smaller helpers below it.
 */
package com.pelnotor.xh_handwriting.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.R;
import com.pelnotor.xh_handwriting.inner.PathInfo;

public class PaintUtils {
    /**
     * Dashed outline paint. updateDashPaint overwrites its color, and both getNewEdgePaint
     * overloads copy it as their template.
     */
    private final static Paint sEdgePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Template for path paints. Once the static block runs it is a blue stroke at DEF_STROKE_WIDTH
     * with round joins and caps. getNewPathPaint copies it, while getPathPaint reconfigures it in
     * place.
     */
    private final static Paint sSrcPathPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final static Paint sRubberPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Created lazily by initDashPathEffect. It is volatile so that a thread seeing it non-null
     * also sees the fully built effect.
     */
    private volatile static DashPathEffect sDashPathEffect;
    private static final Paint sBitmapPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//图片画笔
    private static final Paint sPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private volatile static Paint sDebugPaint;
    private volatile static Paint sDebugEdgePaint;

    /**
     * 画路径的画笔（颜色随PathInfo更新）
     */
    private static final Paint sPathPaint = getNewPathPaint();

    /**
     * The CLEAR transfer mode makes anything drawn with a rubber paint reset the covered pixels to
     * transparent, whatever the paint's color.
     */
    private static final PorterDuffXfermode sXFerMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Declared before the static block so that it already exists when sEdgePaint takes it. The
     * intervals alternate 4 units drawn and 8 skipped, starting 1 unit into the pattern.
     */
    private static final DashPathEffect sEdgePathEffect = new DashPathEffect(new float[]{4, 8, 4, 8}, 1);

    static {
        sEdgePaint.setStrokeWidth(HWGlobalConfig.DEF_STROKE_WIDTH);//边框画笔
        sEdgePaint.setStyle(Paint.Style.STROKE);
        sEdgePaint.setPathEffect(sEdgePathEffect);

        sSrcPathPaint.setStyle(Paint.Style.STROKE);
        sSrcPathPaint.setColor(Color.BLUE);//画笔颜色
        sSrcPathPaint.setStrokeWidth(HWGlobalConfig.DEF_STROKE_WIDTH);//画笔宽度
        sSrcPathPaint.setStrokeJoin(Paint.Join.ROUND);//转弯变圆滑!
        sSrcPathPaint.setStrokeCap(Paint.Cap.ROUND);//笔画变圆角
        // Field initializers run in textual order before this block, so sPathPaint copied
        // sSrcPathPaint before it got its color, stroke style and width. Only the round join and
        // cap are repeated here, and getPathPaintFromPathInfo sets style, color and width on every
        // use.
        sPathPaint.setStrokeJoin(Paint.Join.ROUND);//转弯变圆滑!
        sPathPaint.setStrokeCap(Paint.Cap.ROUND);//笔画变圆角

        sRubberPaint.setStyle(Paint.Style.FILL);
        sRubberPaint.setStrokeJoin(Paint.Join.ROUND);//转弯变圆滑!
        sRubberPaint.setStrokeCap(Paint.Cap.ROUND);//笔画变圆角

        sPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Recolors the shared sEdgePaint and returns it. The latest call wins, so every edge getter
     * below also changes the paint an earlier caller still holds.
     */
    public static synchronized Paint updateDashPaint(int eraserCircleColor) {
        sEdgePaint.setColor(eraserCircleColor);
        return sEdgePaint;
    }

    public static synchronized Paint getAreaEdgePaint() {
        return updateDashPaint(Color.GRAY);
    }

    public static synchronized Paint getGrayEdgePaint() {
        return updateDashPaint(Color.GRAY);
    }

    public static synchronized Paint getDebugEdgePaint(int eraserCircleColor) {
        checkDebug();
        sDebugEdgePaint.setColor(eraserCircleColor);
        return sDebugEdgePaint;
    }

    public static synchronized Paint getDebugPaint(int color) {
        checkDebug();
        sDebugPaint.setColor(color);
        return sDebugPaint;
    }

    private static void checkDebug() {
        throw new IllegalAccessError("非DEBUG环境！");
    }

    public static synchronized Paint getNewEdgePaint(int eraserCircleColor) {
        // Copies the edge template, so the caller's color and width stay put while the shared edge
        // paint keeps being recolored.
        Paint paint = new Paint(sEdgePaint);
        paint.setColor(eraserCircleColor);
        return paint;
    }

    public static synchronized Paint getNewEdgePaint(int eraserCircleColor, float strokeWidth) {
        Paint paint = new Paint(sEdgePaint);
        paint.setColor(eraserCircleColor);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public static synchronized Paint getNewPathPaint() {
        return new Paint(sSrcPathPaint);
    }

    public static synchronized Paint getNewPathPaint(int color) {
        Paint paint = getNewPathPaint();
        paint.setColor(color);
        return paint;
    }

    public static synchronized Paint getNewPathPaint(int color, float size) {
        Paint paint = getNewPathPaint(color);
        // Sets only the text size; the stroke width stays the one copied from sSrcPathPaint.
        paint.setTextSize(size);
        return paint;
    }

    public static synchronized Paint getNewPathPaint(int color, Paint.Style style) {
        Paint paint = getNewPathPaint(color);
        paint.setStyle(style);
        return paint;
    }

    public static synchronized Paint getNewPathPaint(int color, Paint.Style style, PathEffect effect) {
        Paint paint = getNewPathPaint(color, style);
        paint.setPathEffect(effect);
        return paint;
    }

    public static synchronized Paint getNewPathPaint(int color, Paint.Style style, PathEffect effect, float strokeWidth) {
        Paint paint = getNewPathPaint(color, style, effect);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public static synchronized Paint getPathPaint(PathEffect effect, Paint.Style style, int color) {
        // Writes into the shared template itself, so paints later copied by getNewPathPaint
        // inherit this effect, style, color and width.
        setPathPaint(sSrcPathPaint, effect, style, color, HWGlobalConfig.DEF_STROKE_WIDTH);
        return sSrcPathPaint;
    }

    public static synchronized Paint getPathPaint(PathEffect effect, Paint.Style style, int color, float strokeWidth) {
        setPathPaint(sSrcPathPaint, effect, style, color, strokeWidth);
        return sSrcPathPaint;
    }

    public static synchronized Paint setPathPaint(Paint paint, PathEffect effect, Paint.Style style, int color) {
        return setPathPaint(paint, effect, style, color, HWGlobalConfig.DEF_STROKE_WIDTH);
    }

    public static synchronized Paint setPathPaint(Paint paint, PathEffect effect, Paint.Style style, int color, float strokeWidth) {
        // The comparison is by reference, so the effect is replaced only when a different instance
        // is passed; passing null clears an existing effect.
        if (paint.getPathEffect() != effect) {
            paint.setPathEffect(effect);
        }
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public static synchronized Paint getRubberPaint() {
        // Both settings are reapplied on every call, since any holder of the shared rubber paint
        // may have changed them between uses.
        sRubberPaint.setXfermode(sXFerMode);

        // 清除虚线
        sRubberPaint.setPathEffect(null);
        return sRubberPaint;
    }

    public static synchronized Paint getRubberPaint(Paint.Style style, int color, float strokeWidth) {
        return setRubberPaint(sRubberPaint, style, color, strokeWidth);
    }

    public static synchronized Paint setRubberPaint(Paint paint, Paint.Style style, int color, float strokeWidth) {
        // Any dash effect the caller computed is dropped here, so an erased shape clears solid
        // pixels even where it was drawn dashed.
        paint.setXfermode(sXFerMode);
        // 清除虚线
        paint.setPathEffect(null);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public static synchronized Paint getBitmapPaint() {
        return sBitmapPaint;
    }

    public static Paint getPaint(int color) {
        // One fill paint is reused across calls, and only its color changes.
        sPaint.setColor(color);
        return sPaint;
    }

    //更新虚线
    public static synchronized void updateDash(Paint paint, PathEffect effect) {
        if (paint.getPathEffect() != effect) {
            paint.setPathEffect(effect);
        }
    }

    //更新style & 更新虚线
    public static synchronized void update(Paint paint, Paint.Style style, PathEffect effect) {
        //更新虚线
        updateDash(paint, effect);

        //设定样式style
        paint.setStyle(style);
    }

    /**
     * Double-checked locking. The unsynchronized null test skips the lock once the effect exists,
     * and the second test inside the lock stops two racing threads from both building it. Without
     * an application context it falls back to Resources.getSystem().
     */
    public static DashPathEffect initDashPathEffect() {
        if (sDashPathEffect == null) {
            synchronized (PaintUtils.class) {
                if (sDashPathEffect == null) {
                    Resources resources;
                    if (XhBaseApplication.mContext != null)
                        resources = XhBaseApplication.mContext.getResources();
                    else
                        resources = Resources.getSystem();

                    // The pattern alternates hw_dp_5 drawn and hw_dp_15 skipped, each converted to
                    // whole pixels, with a phase of 1.
                    sDashPathEffect = new DashPathEffect(new float[]{
                            resources.getDimensionPixelSize(R.dimen.hw_dp_5),
                            resources.getDimensionPixelSize(R.dimen.hw_dp_15),
                            resources.getDimensionPixelSize(R.dimen.hw_dp_5),
                            resources.getDimensionPixelSize(R.dimen.hw_dp_15)
                    }, 1);
                }
            }
        }
        return sDashPathEffect;
    }

    public static DashPathEffect getEdgePathEffect() {
        return sEdgePathEffect;
    }

    public static float getPaintSizeThreshold(PathInfo pathInfo, float defThreshold) {
        final float paintSizeThreshold;
        // A threshold of zero means the PathInfo carries none of its own, so the caller's default
        // is used. Any other value, negatives included, is taken as it is.
        if (pathInfo.paintSizeThreshold != 0) {
            paintSizeThreshold = pathInfo.paintSizeThreshold;
        } else {
            paintSizeThreshold = defThreshold;
        }
        return paintSizeThreshold;
    }

    public static float updateDefPaintSize(float paintSizeThreshold) {
        // Half the threshold is added to MIN_PEN_SIZE and the sum is passed to keepDecimalPoint
        // with 2. A threshold of 6, for example, gives MIN_PEN_SIZE + 3.
        return HandWritingCacheUtils.keepDecimalPoint(HWGlobalConfig.MIN_PEN_SIZE + paintSizeThreshold * 0.5f, 2);
    }

    public static Paint getPathPaintFromPathInfo(PathInfo pathInfo, boolean isRubber) {
        // Picks the shared rubber paint or the shared path paint, so the returned object is
        // reconfigured by the next call of the same kind.
        return getPathPaintFromPathInfo(isRubber ? sRubberPaint : sPathPaint, pathInfo, isRubber);
    }

    public static Paint getPathPaintFromPathInfo(Paint paint, PathInfo pathInfo, boolean isRubber) {
        Paint.Style style;
        PathEffect effect = null;
        float strokeWidth = HWGlobalConfig.DEF_STROKE_WIDTH;

        final DrawType drawType = DrawType.toDrawType(pathInfo.drawType);

        switch (drawType) {
            case MARKER_CURVE:
                style = Paint.Style.STROKE;
                // The threshold is used unchanged with no fallback, so a PathInfo whose threshold
                // is 0 yields a stroke width of 0.
                strokeWidth = pathInfo.paintSizeThreshold;
                break;
            // 以下绘画类型动态设定paintSizeThreshold
            case LINE:
                style = Paint.Style.STROKE;
                // With a threshold of 0 the fallback is DEF_STROKE_WIDTH, which then goes through
                // the same half-plus-minimum mapping.
                strokeWidth = updateDefPaintSize(getPaintSizeThreshold(pathInfo, strokeWidth));
                break;
            case DASH:
            case DASHLINE:
                style = Paint.Style.STROKE;
                // These two types are always dashed, whatever the PathInfo's stroke type.
                effect = initDashPathEffect();
                strokeWidth = updateDefPaintSize(getPaintSizeThreshold(pathInfo, strokeWidth));
                break;
            case ARROW:
                style = Paint.Style.FILL_AND_STROKE;
                strokeWidth = updateDefPaintSize(getPaintSizeThreshold(pathInfo, strokeWidth));
                break;
            // 以下绘画类型使用创建定死的paintSizeThreshold
            case TRIANGLE:
            case RECTANGLE:
            case TRAPEZIUM:
            case OVAL:
            case CIRCLE:
            case CIRCLE_INCLUSIVE_CENTER:
            case ARC:
            case ARC2:
            case PARALLELOGRAM:
            case RHOMBUS:
            case CUBE:
            case CYLINDER:
            case CONE:
            case TRIANGULAR_PYRAMID:
            case RECTANGULAR_PYRAMID:
            case SPHERE:
                // Width stays at DEF_STROKE_WIDTH whatever the threshold; only strokeType decides
                // between solid and dashed.
                style = Paint.Style.STROKE;
                effect = getPathInfoEffect(pathInfo);
                break;
            case COORDINATE:
            case NUMBER_AXIS:
                style = Paint.Style.FILL_AND_STROKE;
                effect = getPathInfoEffect(pathInfo);
                break;
            default:
                // Unlisted draw types get a solid stroke at DEF_STROKE_WIDTH.
                style = Paint.Style.STROKE;
                break;
        }

        // The rubber branch drops the computed effect and keeps only style, color and width.
        if (isRubber)
            paint = setRubberPaint(paint, style, pathInfo.color, strokeWidth);
        else
            paint = setPathPaint(paint, effect, style, pathInfo.color, strokeWidth);

        return paint;
    }

    private static PathEffect getPathInfoEffect(PathInfo pathInfo) {
        PathEffect effect = null;
        // Only strokeType 1 selects the shared dash effect; any other value leaves the effect
        // null.
        if (pathInfo.strokeType == 1) {
            effect = initDashPathEffect();
        }
        return effect;
    }
}
