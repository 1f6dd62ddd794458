/*
 * Lazily builds and caches one geometry drawer per DrawType in a concurrent map, then reconfigures
 * that cached instance on every get. A caller therefore always receives the same shared object for
 * a type, and settings it does not pass keep their earlier values. The ten-argument get is the
 * hub: the shorter overloads forward to it with nulls and zeros, which leave paint, path, axis
 * unit and threshold untouched. The dash effect and canvas given to the setters reach a drawer
 * only when it is next fetched through that hub.
 */
package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingCanvas;
import com.pelnotor.xh_handwriting.inner.ArcPathInfo;

import java.util.concurrent.ConcurrentHashMap;

public class GeometryPool {
    private ConcurrentHashMap<DrawType, BaseGeometry> mGeometryPool = new ConcurrentHashMap<>();

    /**
     * Keeps the first instance stored for a type; a later put for the same key is ignored.
     */
    private void put(DrawType type, BaseGeometry geometry) {
        if (!mGeometryPool.containsKey(type)) {
            mGeometryPool.put(type, geometry);
        }
    }

    private DashPathEffect dashPathEffect;
    private HandWritingCanvas handWritingCanvas;

    public void setHandWritingCanvas(HandWritingCanvas handWritingCanvas) {
        this.handWritingCanvas = handWritingCanvas;
    }

    public void setPathEffect(DashPathEffect dashPathEffect) {
        this.dashPathEffect = dashPathEffect;
    }

    public BaseGeometry get(DrawType type) {
        return get(type, null, null);
    }

    public BaseGeometry get(DrawType type, Paint mGeometryPaint, Path mGeometryPath) {
        return get(type, mGeometryPaint, mGeometryPath, 0);
    }

    public BaseGeometry get(DrawType type, Paint mGeometryPaint, Path mGeometryPath, int axisUnit) {
        return get(type, mGeometryPaint, mGeometryPath, axisUnit, 0);
    }

    public BaseGeometry get(DrawType type, Paint mGeometryPaint, Path mGeometryPath, int axisUnit, float paintSizeThreshold) {
        return get(type, mGeometryPaint, mGeometryPath, axisUnit, paintSizeThreshold, null, null, null, 0, 0);
    }

    public BaseGeometry get(DrawType type, Paint mGeometryPaint, Path mGeometryPath, int axisUnit, float paintSizeThreshold, ArcPathInfo arcPathInfo
            , RectF arcBounds, PathMeasure pathMeasure, int prevColor, int prevOffset) {
        BaseGeometry geometry = mGeometryPool.get(type);
        if (geometry == null) {
            geometry = newGeometryByType(type);
            put(type, geometry);
        }
        // Paint and path are passed on together when either is non-null, so a caller giving only
        // one also pushes null for the other into setGeometryConfig.
        if (mGeometryPaint != null || mGeometryPath != null) {
            geometry.setGeometryConfig(mGeometryPaint, mGeometryPath);
        }
        // An axis unit of 0 or less leaves the previous unit in place; only COORDINATE and
        // NUMBER_AXIS drawers take one, and other types ignore it.
        if (axisUnit > 0) {
            if (type == DrawType.COORDINATE) {
                ((DrawCoordinate) geometry).setAxisUnit(axisUnit);
            } else if (type == DrawType.NUMBER_AXIS) {
                ((DrawNumberAxis) geometry).setAxisUnit(axisUnit);
            }
        }
        if (paintSizeThreshold > 0 && (type == DrawType.LINE || type == DrawType.DASHLINE || type == DrawType.ARROW)) {
            ((DrawLine) geometry).setPaintSizeThreshold(paintSizeThreshold);
        }
        // ARC2 is reconfigured on every call, so the shorter overloads pass null arc info, bounds
        // and measure, and zero colour and offset, into setArcConfig.
        if (type == DrawType.ARC2) {
            ((DrawArc) geometry).setArcConfig(prevColor, prevOffset, arcPathInfo, pathMeasure,arcBounds);
        }
        // Runs for every type through this overload, so a dash effect or canvas that is still null
        // is also pushed onto the drawer.
        geometry.setDashEffect(dashPathEffect);
        geometry.setmHandWritingCanvas(handWritingCanvas);
        return geometry;
    }

    /**
     * Fetch used for deletion: only a positive strokeWidth reaches setDeleteConfig, and neither
     * the dash effect nor the canvas is applied here.
     */
    public BaseGeometry get(DrawType type, float strokeWidth) {
        BaseGeometry geometry = mGeometryPool.get(type);
        if (geometry == null) {
            geometry = newGeometryByType(type);
            put(type, geometry);
        }
        if (strokeWidth > 0) {
            geometry.setDeleteConfig(strokeWidth);
        }
        return geometry;
    }

    /**
     * Each DrawType key gets its own instance, so LINE and DASHLINE share a class but not an
     * object. CIRCLE_INCLUSIVE_CENTER is the only case that also configures the new drawer. Types
     * outside the switch throw IllegalArgumentException, which propagates out of every get.
     */
    private BaseGeometry newGeometryByType(DrawType type) {
        BaseGeometry geometry;
        switch (type) {
            case LINE:
            case DASHLINE:
                geometry = new DrawLine();
                break;
            case ARROW:
                geometry = new DrawArrow();
                break;
            case CURVE:
            case DASH:
                geometry = new DrawCurve();
                break;
            case ARC:
            case ARC2:
                geometry = new DrawArc();
                break;
            case CIRCLE:
            case OVAL:
                geometry = new DrawCircle();
                break;
            case CIRCLE_INCLUSIVE_CENTER:
                geometry = new DrawCircle();
                ((DrawCircle) geometry).needDrawCenter(true);
                break;
            case TRIANGLE:
                geometry = new DrawTriangle();
                break;
            case RECTANGLE:
                geometry = new DrawRectangle();
                break;
            case TRAPEZIUM:
                geometry = new DrawTrapezium();
                break;
            case COORDINATE:
                geometry = new DrawCoordinate();
                break;
            case NUMBER_AXIS:
                geometry = new DrawNumberAxis();
                break;
            default:
                throw new IllegalArgumentException("不支持的绘制类型");
        }
        return geometry;
    }

    /**
     * Goes through get(type), so it creates and caches the drawer if absent and reapplies the dash
     * effect and canvas as a side effect.
     */
    public boolean isGeometryByDrawType(DrawType type) {
        BaseGeometry geometry = this.get(type);
        return geometry != null && geometry.isGeometry();
    }

}
