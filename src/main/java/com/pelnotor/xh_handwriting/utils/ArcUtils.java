/*
 * Static drawing helpers for angle guides: getArcDegree turns a vector into degrees, and the draw
 * methods temporarily switch a Paint's color, style or path effect and restore it after drawing so
 * the caller's paint is unchanged.
 */
package com.pelnotor.xh_handwriting.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

/**
 * @Description: 圆形工具类
 */
public class ArcUtils {


    // 默认圆弧扫过角度
    public static final float DEF_SWEEP_ANGLE = 10F;

    // 辅助线虚线颜色
    public static int sDashLineColor = Color.parseColor("#59d1ab");

    public static RectF sArcBounds = new RectF();
    /**
     * Shared by every drawDashLine call, so each call must reset it before adding its line.
     */
    private static Path sDashPath = new Path();

    /**
     * 获取弧线角度
     */
    public static float getArcDegree(float startX, float startY, float stopX, float stopY) {
        float disX = stopX - startX;
        float disY = stopY - startY;
        return getArcDegree(disX, disY);
    }

    /**
     * 获取弧线角度
     */
    public static float getArcDegree(float disX, float disY) {
        // atan2 gives (-180, 180]. With Android's downward y axis, positive angles turn clockwise
        // on screen; for example (0, 10) gives 90.
        return (float) Math.toDegrees(Math.atan2(disY, disX));
    }

    /**
     * 绘制圆形指示图形
     */
    public static void drawArcPath(Canvas canvas, Path arcPath, Paint paint, int destColor) {
        int backupColor = paint.getColor();
        paint.setColor(destColor);
        canvas.drawPath(arcPath, paint);
        paint.setColor(backupColor);
    }

    /**
     * 圆形指示中心点
     */
    public static void drawArcCenter(Canvas canvas, float x, float y, Paint paint) {
        Paint.Style backupStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Fixed radius 2 dot drawn with fill and stroke so it is solid at any stroke width.
        canvas.drawCircle(x, y, 2, paint);
        paint.setStyle(backupStyle);
    }

    /**
     * 绘制圆弧半径辅助虚线
     */
    public static void drawArcRadiusDashLine(Canvas canvas, float starX, float startY, float stopX, float stopY,
                                             PathEffect dashPathEffect, Paint paint) {
        // Uses the static sDashLineColor, so changing that field recolors every radius guide.
        drawDashLine(canvas, starX, startY, stopX, stopY, dashPathEffect, paint, sDashLineColor);
    }

    /**
     * 绘制辅助虚线
     */
    public static void drawDashLine(Canvas canvas, float starX, float startY, float stopX, float stopY,
                                    PathEffect dashPathEffect, Paint paint, int dashColor) {
        sDashPath.reset();
        sDashPath.moveTo(starX, startY);
        sDashPath.lineTo(stopX, stopY);
        // 备份旧配置
        PathEffect backPathEffect = paint.getPathEffect();
        int backColor = paint.getColor();
        paint.setPathEffect(dashPathEffect);
        paint.setColor(dashColor);
        canvas.drawPath(sDashPath, paint);
        // 还原旧配置
        paint.setPathEffect(backPathEffect);
        paint.setColor(backColor);
    }

}
