/*
 * A draggable image view that follows the finger across the screen and draws two dashed lines
 * along opposite edges, either left and right or top and bottom. The constructors read the
 * orientation and colours from XML attributes, then init measures the screen and prepares the
 * dashed paint. dispatchTouchEvent moves the view by the change in raw touch position on each
 * move, keeping it within the screen bounds. setSelected picks which colour onDraw uses next.
 */
package com.xh.lib.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.lib.camera.R;
import com.xh.lib.camera.util.VirtualKeyUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

/**
 * description:可拖动ImageView
 */
public class DragImageView extends AppCompatImageView
{

    /**
     * Passed as the default style attribute and style resource, so only the XML attributes and the
     * theme supply values.
     */
    private final int DEFAULT = 0;

    private int defaultColor = Color.parseColor("#ffffff");

    private int selectColor = Color.parseColor("#14C49B");

    private int lastX;

    private int lastY;

    private int strokeWidth;

    private PathEffect mDashPathEffect;

    /**
     * 是否竖着画线
     */
    private boolean isVer=false;

    /**
     * Horizontal drag limit in pixels, captured once in init.
     */
    private int screenWidth;

    /**
     * Vertical drag limit: screen height plus the navigation bar height, so the view can be
     * dragged over the bar area.
     */
    private int screenHeight;

    private Paint paint;

    /**
     * Colour applied to the paint at each draw: defaultColor at first, switched by setSelected.
     */
    private int color;

    public DragImageView(Context context)
    {
        super(context);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attributes are read before init because init copies defaultColor into color, so an XML
        // default colour only takes effect in this order.
        if(null!=attrs)
        {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DragImageView, DEFAULT, DEFAULT);
            isVer = a.getBoolean(R.styleable.DragImageView_drag_ver,isVer);
            defaultColor = a.getColor(R.styleable.DragImageView_drag_default,defaultColor);
            selectColor = a.getColor(R.styleable.DragImageView_drag_select, selectColor);
            a.recycle();
        }
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleRes)
    {
        super(context, attrs, defStyleRes);
        if(null!=attrs)
        {
            // defStyleRes is passed in the default-style-attribute position of
            // obtainStyledAttributes.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DragImageView, defStyleRes, DEFAULT);
            isVer = a.getBoolean(R.styleable.DragImageView_drag_ver,isVer);
            defaultColor = a.getColor(R.styleable.DragImageView_drag_default,defaultColor);
            selectColor = a.getColor(R.styleable.DragImageView_drag_select, selectColor);
            a.recycle();
        }
        init(context);
    }

    private void init(Context context)
    {
        this.screenWidth = XHScreenUtil.getScreenWidth();
        this.screenHeight = XHScreenUtil.getScreenHeight() + VirtualKeyUtil.getNavigationBarHeight(context);

        // Dash and gap are both 4dp, for example 8px each at density 2, and the pattern repeats
        // that pair.
        int lineLen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int lineGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mDashPathEffect = new DashPathEffect(new float[]{lineLen, lineGap, lineLen, lineGap}, 0);
        // Drawing goes through a software layer before the dashed paint is used.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        paint =  new Paint();
        paint.setAntiAlias(true);
        // One dp in pixels, truncated to an int; onDraw also uses it to inset the far edge line.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
        color = defaultColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mDashPathEffect);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The superclass still handles the event, but this method then returns true for every
        // action, so the view always reports the event as consumed.
        super.dispatchTouchEvent(event);
        switch (event.getAction())
        {
            // 手指触屏动作开始
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            // 手指触屏移动
            case MotionEvent.ACTION_MOVE:
                // 移动中动态设置位置
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;
                // The left and right checks run in that order, so a view wider than the screen
                // ends with its right edge at screenWidth and a negative left. For example, with
                // screenWidth 1080, width 200, left 900 and dx +50, right becomes 1150 and is
                // clamped to 1080, giving left 880.
                if (left < 0)
                {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > screenWidth)
                {
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < 0)
                {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > screenHeight)
                {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                // 调用系统layout方法来重新放置它的位置
                layout(left, top, right, bottom);
                // The reference point is reset after each move, so the next dx and dy are measured
                // from this event rather than from the original touch.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        paint.setColor(color);
        if (isVer)
        {
            // The near line sits 1px in and the far line strokeWidth in, which keeps both strokes
            // inside the view bounds.
            canvas.drawLine(1, 0, 1, (float) height, paint);
            canvas.drawLine(width - strokeWidth, 0, width - strokeWidth, (float) height, paint);
        } else
        {
            canvas.drawLine(0, 1, (float) width, 1, paint);
            canvas.drawLine(0, height - strokeWidth, (float) width, height - strokeWidth, paint);
        }
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        // invalidate makes onDraw run again with the new colour.
        color = selected ? selectColor : defaultColor;
        invalidate();
    }
}
