/*
 * Shows a picture as a movable, resizable overlay inside a FrameLayout parent, with four corner
 * drag points, a rotate button and confirm/cancel buttons that report to a FloatImageObserver. The
 * constructor inflates the layout, sizes and centres the view from the bitmap and the screen area,
 * and then caps it to the screen width. While editing is on, onTouchEvent passes single-finger
 * gestures to singlePointTouch. A down on a corner point, flagged first by onTouch, chooses
 * scaling; any other down drags. Moves change the view's margins or size within the padded screen
 * bounds, and lifting after a scale redraws the image into mBitmap, whose aspect ratio later
 * scaling follows.
 */
package com.xh.common.widget.note;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lzy.imagepicker.util.BitmapUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

/**
 *  功能：创作--笔记 FloatingImageView 主要功能：显示一个可扩收的图片
 */
public class FloatingImageView extends FrameLayout implements View.OnTouchListener, View.OnClickListener{
    private static final String TAG = "FloatingPicView";

    /**
     * Gesture modes; EVENT_SCALE is set only by onTouch on a corner point and falls back to
     * EVENT_DRAG on ACTION_UP.
     */
    private static final int EVENT_DRAG = 0, EVENT_SCALE = 1;
    private static final int MOVE_PADDING = 4;
    /**
     * Lower bound in pixels for both width and height while scaling and when redrawing the bitmap.
     */
    private static final int MIN_SCALE_WIDTH=100;

    /**
     * The four corner handles; initDragPoints gives each the drag-point drawable and makes this
     * view its touch listener.
     */
    private int[] dragPointViews = new int[]{
            R.id.left_top_drag_point,
            R.id.right_top_drag_point,
            R.id.bottom_left_drag_point,
            R.id.bottom_right_drag_point
    };

    /**
     * Corners tagged needScaleX; all four are listed, so a drag on any corner changes the width.
     */
    private int[] scaleXDragPointViews = new int[] {
            R.id.left_top_drag_point,
            R.id.right_top_drag_point,
            R.id.bottom_left_drag_point,
            R.id.bottom_right_drag_point
    };

    /**
     * Corners tagged needScaleY; all four are listed, so any corner feeds newHeight.
     */
    private int[] scaleYDragPointViews = new int[] {
            R.id.left_top_drag_point,
            R.id.right_top_drag_point,
            R.id.bottom_left_drag_point,
            R.id.bottom_right_drag_point
    };

    /**
     * Left corners: their horizontal offset may be sign-flipped, and growth in width moves
     * leftMargin left so the right edge stays in place.
     */
    private int[] needReverseXDragPoints = new int[] {
            R.id.left_top_drag_point,
            R.id.bottom_left_drag_point
    };

    /**
     * Top corners: growth in height moves topMargin up so the bottom edge stays in place.
     */
    private int[] needReverseYDragPoints = new int[] {
            R.id.left_top_drag_point,
            R.id.right_top_drag_point
    };

    /**
     * 用来显示图片的View
     */

    private ImageView mFloatingAdImage;
    /**
     * 确认添加图片
     */
    public ImageView btnConfirmAdd;
    /**
     * 取消添加图片
     */
    private ImageView btnCancelAdd;

    private ImageView left_top_drag_point;
    private ImageView right_top_drag_point;
    private ImageView bottom_left_drag_point;
    private ImageView bottom_right_drag_point;

    private ImageView bottomRotate;
    private View viewStroke;

    /**屏幕可用区域尺寸*/
    private int screenWidth;
    private int screenHeight;
    private int relTitleHeight;

    private long timeDragActionDown;

    /**
     * 存储上次滑动的坐标
     */
    private int lastX;
    private int lastY;

    private int currentEventType = EVENT_DRAG;

    private FrameLayout.LayoutParams layoutParams;
    /**
     * Window position of the corner farthest from the finger, taken on each scale ACTION_DOWN.
     */
    private float[] maxDistanceDragPoint = new float[2];
    /**
     * Distance from the down point to that farthest corner; reset to 0 when a scale ends.
     */
    private double lastDistance;
    private View currentDragPoint = null;
    private Drawable mDrawableDragPoint;
    private Bitmap mBitmap;
    private Scroller mScroller;
    /**
     * Size and raw touch position captured at scale ACTION_DOWN; eventScale measures the total
     * offset from these, not the step since the previous move.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastDragX;
    private int lastDragY;
    private Context mContext;
    private FloatImageObserver mFloatImageObserver;

    private int dragPointWidth;
    //拖拽辅助点距离父布局的margin值（图片确切左边界）
    private int lastDragLeftMargin;
    //拖拽辅助点距离父布局的margin值（图片确切顶部边界）
    private int lastDragTopMargin;

    public static final int DEFAULT_LEFT_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_TOP_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_RIGHT_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_BOTTOM_PADDING = DensityUtil.dp2px(0);

    private int leftPadding = DEFAULT_LEFT_PADDING;
    private int topPadding = DEFAULT_TOP_PADDING;
    private int rightPadding = DEFAULT_RIGHT_PADDING;
    private int bottomPadding = DEFAULT_BOTTOM_PADDING;

    /**
     * Clockwise rotation in degrees, stepped by 90 and kept in 0..270 by the modulo in onClick.
     */
    private int rotation = 0;
    /**
     * True until confirm is pressed; when false, touches go to the default FrameLayout handling
     * and onTouch no longer picks scaling.
     */
    private boolean isImgEdit = true;

    public FloatingImageView(Context context,FloatImageObserver floatImageObserver, int screenWidth, int screenHeight, Bitmap bitmap, int relTitleHeight) {
        super(context);
        mContext = context;
        mFloatImageObserver = floatImageObserver;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.relTitleHeight = relTitleHeight;
        mDrawableDragPoint = OneDrawableUnits.getInstance().createDrawable(com.xh.player.R.drawable.drag_point_shape);
        mBitmap = bitmap;
        // initView sets the first layout params through the overridden setLayoutParams, so
        // layoutParams is filled before setScreenArea reads it.
        initView(mContext);
        setScreenArea();
    }

    public void initView(Context context){
        View mFloatingAdView = LayoutInflater.from(context).inflate(R.layout.layout_floating_image_add_view, this);
        mFloatingAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mFloatingAdImage = mFloatingAdView.findViewById(R.id.iv_floating_image);
        bottomRotate = mFloatingAdView.findViewById(R.id.bottom_rotate);
        btnConfirmAdd = mFloatingAdView.findViewById(R.id.btn_floating_confirm);
        btnCancelAdd = mFloatingAdView.findViewById(R.id.btn_floating_cancel);
        viewStroke = mFloatingAdView.findViewById(R.id.view_stroke);

        left_top_drag_point = mFloatingAdView.findViewById(R.id.left_top_drag_point);
        right_top_drag_point = mFloatingAdView.findViewById(R.id.right_top_drag_point);
        bottom_left_drag_point = mFloatingAdView.findViewById(R.id.bottom_left_drag_point);
        bottom_right_drag_point = mFloatingAdView.findViewById(R.id.bottom_right_drag_point);
        // Handle size in pixels; scaleBitmap takes it off both sides of the view when sizing the
        // redrawn image.
        dragPointWidth = (int)context.getResources().getDimension(com.xh.view.R.dimen.dp_8);
        mFloatingAdImage.setImageBitmap(mBitmap);

        btnCancelAdd.setOnClickListener(this);
        btnConfirmAdd.setOnClickListener(this);
        bottomRotate.setOnClickListener(this);
        mScroller = new Scroller(context);
        // Handles are set up before initLayoutParams, which may finish the Activity if the bitmap
        // is null.
        initDragPoints();
        initLayoutParams();
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        mFloatingAdImage.setImageBitmap(mBitmap);
    }

    public void setScreenArea(){
        // Only when the width is too wide is the height also checked, and the view then redrawn
        // into a new bitmap.
        if(screenWidth < layoutParams.width){
            layoutParams.width = screenWidth;
            if(screenHeight < layoutParams.height){
                layoutParams.height = screenHeight;
            }
            setLayoutParams(layoutParams);
            scaleBitmap();
        }
    }

    /**
     * Resets all six tags to false first, so that initDragPointsState only has to switch the
     * matching ones to true.
     */
    private void initDragPoints() {
        int len = dragPointViews.length;
        for (int i = 0; i < len; i++) {
            ImageView imageView = (ImageView) findViewById(dragPointViews[i]);
            imageView.setImageDrawable(mDrawableDragPoint);

            imageView.setTag(R.id.needScaleX, false);
            imageView.setTag(R.id.needScaleY, false);
            imageView.setTag(R.id.needReverseX, false);
            imageView.setTag(R.id.needReverseY, false);

            //标记右上角
            imageView.setTag(R.id.rightUp, false);
            //标记左下角
            imageView.setTag(R.id.leftDown, false);
            imageView.setOnTouchListener(this);
            initDragPointsState(imageView);
        }

    }

    private void initLayoutParams(){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null bitmap throws here; the catch shows a toast and finishes the hosting Activity,
        // and the margins below are then worked out from the unchanged WRAP_CONTENT values.
        try {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            // Fits the width first and keeps the ratio: with a 1080-wide padded screen and a
            // 2160x1080 bitmap, the width becomes 1080 and the height 1080/2160*1080 = 540.
            if (width >= screenWidth - (leftPadding + rightPadding)) {
                width = screenWidth - (leftPadding + rightPadding);
                height = (int) ((double) width / mBitmap.getWidth() * height);
            }
            // Then fits the height, shrinking the width by the same factor, so both limits hold.
            if (height >= screenHeight - (topPadding + bottomPadding)) {
                int maxHeight = screenHeight - (topPadding + bottomPadding);
                width = (int) ((double) maxHeight / height * width);
                height = maxHeight;
            }
            layoutParams.width = width;
            layoutParams.height = height;
        }catch (NullPointerException e){
            XHLog.e(TAG,"Picture does not exist!");
            ToastUtil.showToastMessage("图片不存在！");
            ((Activity)getContext()).finish();
        }

        layoutParams.leftMargin = (screenWidth - layoutParams.width) / 2;
        // Centres the view vertically in the space below the title bar, which has height
        // relTitleHeight.
        layoutParams.topMargin = (screenHeight - layoutParams.height - relTitleHeight) / 2 + relTitleHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * Draws the current ImageView content into a new ARGB_4444 bitmap the size of the view minus a
     * handle width on each side, with at least 100 per side, and keeps it as mBitmap. Later
     * aspect-ratio maths and getBitmap use it.
     */
    public void scaleBitmap(){
        int width = layoutParams.width - dragPointWidth * 2;
        int height = layoutParams.height - dragPointWidth * 2;
        if (width < MIN_SCALE_WIDTH) {
            width = MIN_SCALE_WIDTH;
        }
        if (height < MIN_SCALE_WIDTH) {
            height = MIN_SCALE_WIDTH;
        }
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mFloatingAdImage.draw(canvas);
        mBitmap = bitmap;
    }

    public int getFloatingImageLeftMargin(){
        if(null != mFloatingAdImage){
            // The cast needs the image's parent in the inflated layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFloatingAdImage.getLayoutParams();
            return layoutParams.leftMargin;
        }
        return 0;
    }

    public int getFloatingImageTopMargin(){
        if(null != mFloatingAdImage){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFloatingAdImage.getLayoutParams();
            return layoutParams.topMargin;
        }
        return 0;
    }

    /**
     * Sets each boolean tag to true when the point's id is in the matching array; rightUp and
     * leftDown mark single corners.
     */
    private void initDragPointsState(View currView) {
        int id = currView.getId();
        int len = scaleXDragPointViews.length;
        for (int i = 0; i < len; i++) {
            if (scaleXDragPointViews[i] == id) {
                currView.setTag(R.id.needScaleX, true);
                break;
            }
        }
        int len1 = scaleYDragPointViews.length;
        for (int i = 0; i < len1; i++) {
            if (scaleYDragPointViews[i] == id) {
                currView.setTag(R.id.needScaleY, true);
                break;
            }
        }
        int len2 = needReverseXDragPoints.length;
        for (int i = 0; i < len2; i++) {
            if (needReverseXDragPoints[i] == id) {
                currView.setTag(R.id.needReverseX, true);
                break;
            }
        }
        int len3 = needReverseYDragPoints.length;
        for (int i = 0; i < len3; i++) {
            if (needReverseYDragPoints[i] == id) {
                currView.setTag(R.id.needReverseY, true);
                break;
            }
        }
        if (R.id.right_top_drag_point == id) {
            currView.setTag(R.id.rightUp, true);
        }
        if (R.id.bottom_left_drag_point == id) {
            currView.setTag(R.id.leftDown, true);
        }
    }

    public int getDragPointWidth() {
        return dragPointWidth;
    }

    public void setImgEdit(boolean imgEdit) {
        isImgEdit = imgEdit;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The observer is told the image was saved, and editing stops only when an observer
        // exists.
        if (id == R.id.btn_floating_confirm) {
            if (null != mFloatImageObserver) {
                isImgEdit = false;
                mFloatImageObserver.onImageSaved(FloatingImageView.this);
            }
        } else if (id == R.id.btn_floating_cancel) {
            if (null != mFloatImageObserver) {
                mFloatImageObserver.onImageCancel(FloatingImageView.this);
            }
        } else if (id == R.id.bottom_rotate) {
            if (null != mFloatingAdImage) {
                // For example, 270 becomes 0 on the next press.
                rotation = (rotation + 90) % 360;
                try {
                    // Rotates the stored bitmap by 90 degrees and then re-sizes and re-centres the
                    // view for the new width and height.
                    setBitmap(BitmapUtil.rotateBitmapByDegree(mBitmap, 90));
                    initLayoutParams();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reports the click to the analytics helper for every button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public int getCurRotation() {
        return rotation;
    }

    /**
     * Hides or shows every editing control at once, leaving only the image.
     */
    public void setDragGroupVisible(int visibility) {
        btnConfirmAdd.setVisibility(visibility);
        btnCancelAdd.setVisibility(visibility);
        viewStroke.setVisibility(visibility);
        left_top_drag_point.setVisibility(visibility);
        right_top_drag_point.setVisibility(visibility);
        bottom_left_drag_point.setVisibility(visibility);
        bottom_right_drag_point.setVisibility(visibility);
        bottomRotate.setVisibility(visibility);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on a corner point before this view sees the event, so the scale mode and the point
        // are chosen before singlePointTouch handles ACTION_DOWN.
        if (MotionEvent.ACTION_DOWN == event.getAction() && isImgEdit) {
            currentEventType = EVENT_SCALE;
            currentDragPoint = v;
        }
        // Leaves the event unconsumed here, so the down is still open to this view's onTouchEvent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isImgEdit) {
            // Refreshes the cached params on every event, so drags and scales start from the
            // values now in use.
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // Stops ancestors from taking over the gesture, and returning true keeps the rest of
            // the gesture coming to this view.
            requestDisallowInterceptTouchEvent(true);
            if (event.getPointerCount() == 1) {
                singlePointTouch(event);
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 设置View的布局属性
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every layout change, including those set inside this class, also updates the cached
        // layoutParams field.
        layoutParams = (FrameLayout.LayoutParams) params;
        super.setLayoutParams(layoutParams);
    }

    /**
     * 根据Scroller滚动父布局
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is running, the parent is scrolled to its current offset, and
        // invalidate schedules the next step.
        if (mScroller.computeScrollOffset()) {
            ((View) getParent())
                    .scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 单点触摸事件
     */
    private void singlePointTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down time and position start both the tap-delay check and the per-move
                // deltas.
                timeDragActionDown = System.currentTimeMillis();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if(currentEventType == EVENT_SCALE){
                    lastDragX = lastX;
                    lastDragY = lastY;
                    // A scale stores the starting size, touch point and margins, because
                    // eventScale works from these fixed values.
                    lastWidth = layoutParams.width;
                    lastHeight = layoutParams.height;
                    maxDistanceDragPoint = getMaxDistanceDragPoint(event.getRawX(), event.getRawY());
                    lastDistance = distanceScaleEnLarge(event.getRawX(), event.getRawY(), maxDistanceDragPoint);

                    lastDragLeftMargin = layoutParams.leftMargin;
                    lastDragTopMargin = layoutParams.topMargin;
                    XHLog.d(TAG, "layoutParams eventScale down: left=" + lastDragLeftMargin + " top=" + lastDragTopMargin);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while less than half the tap timeout has passed since the
                // down.
                if (!isTapTimeOut()) {
                    if (currentEventType == EVENT_DRAG) {
                        eventDrag(event);
                    } else if (currentEventType == EVENT_SCALE) {
                        eventScale(event);
                    }
                    // Updated after each move, so eventDrag moves by the step since the previous
                    // event.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends a scale and may redraw the bitmap; a plain drag keeps its mode.
                resetEventType();
                break;
        }
    }

    /**
     * 获取距离触摸点最远的拖拽点坐标
     */
    private float[] getMaxDistanceDragPoint(float x, float y) {
        // Compares the window position of each corner's top-left with the raw touch and keeps the
        // farthest. If every distance is 0, {0, 0} is returned.
        int[] coordinate = new int[2];
        double maxDistance = 0;
        for (int i : dragPointViews) {
            View view = findViewById(i);
            int[] coordinates = new int[2];
            view.getLocationInWindow(coordinates);
            double distance = Math.sqrt((coordinates[0] - x) * (coordinates[0] - x)
                    + (coordinates[1] - y) * (coordinates[1] - y));
            if (distance > maxDistance) {
                maxDistance = distance;
                coordinate = coordinates;
            }
        }
        return new float[]{coordinate[0], coordinate[1]};
    }


    /**
     * 计算拖拽坐标 distance
     */
    private double distanceScaleEnLarge(float x1, float y1, float[] coord) {
        return Math.sqrt((coord[0] - x1) * (coord[0] - x1) + (coord[1] - y1) * (coord[1] - y1));
    }

    /**
     * 判断是否是TapTimeout
     */
    private boolean isTapTimeOut(){
        long timeDuration = System.currentTimeMillis() - timeDragActionDown;
        // True while less than half of ViewConfiguration's tap timeout has passed since
        // ACTION_DOWN.
        return timeDuration < (ViewConfiguration.getTapTimeout() / 2);
    }

    /**
     * 拖动一个控件事件
     */
    private void eventDrag(MotionEvent event) {
        // 最新触摸x,y坐标-原始x,y坐标=偏移量
        int left = getLeft();
        int right = getRight();

        // Offset since the previous move, added to the current edges.
        int dx = (int) event.getRawX() - lastX;

        left += dx;
        right += dx;

        // Clamps to the padded screen and keeps the width: left 10 with dx -30 gives -20, so left
        // becomes 0 and right becomes the width.
        if (left < leftPadding) {
            left = leftPadding;
            right = left + layoutParams.width;
        }

        if (right > screenWidth - rightPadding) {
            right = screenWidth - rightPadding;
            left = right - layoutParams.width;
        }

        int top = getTop();
        int bottom = getBottom();

        int dy = (int) event.getRawY() - lastY;
        //拖拽中确切top，bottom坐标
        top += dy;
        bottom += dy;

        if (top < topPadding) {
            top = topPadding;
            bottom = top + layoutParams.height;
        }

        if (bottom > screenHeight - bottomPadding) {
            bottom = screenHeight - bottomPadding;
            top = bottom - layoutParams.height;
        }
        // Moves the view at once, then copies the position into the margins so the next layout
        // pass keeps it.
        layout(left, top, right, bottom);
        layoutParams.leftMargin = getLeft();
        layoutParams.topMargin = getTop();
    }

    /**
     * 缩放一个控件事件
     */
    private void eventScale(MotionEvent event) {
        //当手指拉动图片超出屏幕边界，不改变图片宽高
        if (outOfEdgeState(event)) {
            return;
        }

        // Tags are set on every corner by initDragPoints, so these casts find Booleans on any
        // corner point.
        boolean needScaleX = (boolean) currentDragPoint.getTag(R.id.needScaleX);
        boolean needScaleY = (boolean) currentDragPoint.getTag(R.id.needScaleY);
        boolean needReverseX = (boolean) currentDragPoint.getTag(R.id.needReverseX);
        boolean needReverseY = (boolean) currentDragPoint.getTag(R.id.needReverseY);
        boolean rightUp = (boolean) currentDragPoint.getTag(R.id.rightUp);
        boolean leftDown = (boolean) currentDragPoint.getTag(R.id.leftDown);
        XHLog.i(TAG, "needScaleX:"+needScaleX + "," + needScaleY + "," + needReverseX + "," + needReverseY);
        int newWidth = lastWidth;
        int newHeight = lastHeight;
        // Total finger offset since the scale began.
        float dx = event.getRawX() - lastDragX;
        float dy = event.getRawY() - lastDragY;
        XHLog.i(TAG, "dx1:::"+dx+","+dy);

        if(null != mBitmap) {
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();

            // The larger axis leads and the other follows the bitmap ratio. Bottom-right on a
            // 200x100 bitmap, with dx 30 and dy 10: dy becomes 100/200*30 = 15, and the width
            // grows by 30.
            if (Math.abs(dx) > Math.abs(dy)) {
                // Opposite signs mean a diagonal along the other slope, so dx is flipped so that
                // growth keeps the same sign on both axes.
                if ((dx > 0 && dy < 0) || (dx < 0 && dy > 0)) {
                    dx = -dx;
                }
                dy = (float) bitmapHeight / bitmapWidth * dx;
            } else {
                dx = (float) bitmapWidth / bitmapHeight * dy;
            }

            // Top-right flips both signs, top-left flips both through its reverse tags,
            // bottom-left keeps the signs, and bottom-right has no reverse tags.
            if (rightUp) {
                dx = -dx;
                dy = -dy;
            } else if (!leftDown) {
                if (needReverseX) {
                    dx = -dx;
                }
                if (needReverseY) {
                    dy = -dy;
                }
            }
            XHLog.i(TAG, "dx2:::"+dx+","+dy);

            if (needScaleX) {
                newWidth = (int) (newWidth + dx);
            }
            if (needScaleY) {
                newHeight = (int) (newHeight + dy);
            }

            //图片边界检测
            int maxWidth = screenWidth - (leftPadding + rightPadding);
            int maxHeight = screenHeight - (topPadding + bottomPadding);
            if(newWidth < MIN_SCALE_WIDTH){
                newWidth = MIN_SCALE_WIDTH;
            }
            if (newWidth > maxWidth) {
                newWidth = maxWidth;
            }
            if(newHeight < MIN_SCALE_WIDTH){
                newHeight = MIN_SCALE_WIDTH;
            }
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            // The height actually applied is derived from the width and the bitmap ratio;
            // newHeight is used only for the top-margin shift.
            int temW = newWidth;
            // 按图片宽高比计算的实际高度
            int scaledHeight = (int) ((float) bitmapHeight / bitmapWidth * temW);

            if(needReverseX) {
                // Keeps the right edge in place: margin 100, width from 300 to 340, gives
                // leftMargin 60.
                int leftMargin = lastDragLeftMargin - (newWidth - lastWidth);
                //超出界限，不改变图片宽高
                if(leftMargin<leftPadding || leftMargin+newWidth>screenWidth-rightPadding ) {
                    XHLog.i(TAG, "leftMargin:"+leftMargin);
                    return;
                }
                layoutParams.leftMargin = leftMargin;
            }

            if(needReverseY) {
                int topMargin = lastDragTopMargin - (newHeight - lastHeight);
                //拖拽至超出基类的边界坐标
                if(topMargin < topPadding || topMargin+scaledHeight > screenHeight-bottomPadding) {
                    XHLog.i(TAG, "topMargin:"+topMargin);
                    return;
                }
                layoutParams.topMargin = topMargin;
            } else if (lastDragTopMargin + scaledHeight > screenHeight - bottomPadding) {
                //拖拽至超出底部边界，不改变图片宽高
                XHLog.i(TAG, "scaledHeight:" + scaledHeight);
                return;
            }

            layoutParams.width = newWidth;
            layoutParams.height = scaledHeight;

            XHLog.i(TAG, "layoutParams.width:" + layoutParams.width+","+layoutParams.height);
            // Goes through the override, so the cached params and the real layout stay the same
            // object.
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 重置事件类型（拖动或者缩放）
     */
    private void resetEventType() {
        switch (currentEventType) {
            case EVENT_DRAG:
                break;
            case EVENT_SCALE:
                currentEventType = EVENT_DRAG;
                lastDistance = 0;
                if(null!=layoutParams){
                    // Redraws only when the view size differs from the stored bitmap.
                    if(layoutParams.width!=mBitmap.getWidth()||layoutParams.height!=mBitmap.getHeight()) {
                        scaleBitmap();
                    }
                }
                break;
        }
    }


    /**
     * 手指拉动位置点，判断移动坐标超出设备屏幕限制边界
     */
    private boolean outOfEdgeState(MotionEvent event) {
        float mRawY = event.getRawY();
        float mRawX = event.getRawX();
        XHLog.d(TAG, "rawX:" + mRawX + ",rawY:" + mRawY + ", " + (screenWidth - (leftPadding + rightPadding))
                + "," + (screenHeight - (topPadding + bottomPadding)));
        // Raw screen coordinates are compared with the padded screen area; a finger outside it
        // freezes scaling.
        return mRawX < leftPadding || mRawX > screenWidth - rightPadding
                || mRawY < topPadding || mRawY > screenHeight - bottomPadding;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        leftPadding = left;
        topPadding = top;
        rightPadding = right;
        bottomPadding = bottom;
    }

    /**
     * Receives the confirm and cancel presses, with the view that raised them.
     */
    public interface FloatImageObserver {
        void onImageSaved(FloatingImageView floatImageView);

        void onImageCancel(FloatingImageView floatImageView);
    }

}
