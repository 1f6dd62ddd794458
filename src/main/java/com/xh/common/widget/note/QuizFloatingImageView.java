/*
 * Shows a bitmap as a movable, resizable overlay inside a FrameLayout parent, with confirm and
 * cancel buttons, a stroke and four corner handles. The constructor sizes the overlay from the
 * bitmap so it fits the given screen size, and places it 32dp from the parent's top-left corner.
 * Pressing a corner handle sets the shared mode to scaling and records that handle. Gesture events
 * that reach onTouchEvent then either move the overlay with layout() or resize it through its
 * layout params, keeping the bitmap's aspect ratio, and lifting the finger returns the mode to
 * dragging. Confirm ends editing and notifies the observer; cancel only notifies.
 */
package com.xh.common.widget.note;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

/**
 * Serves as touch listener for its four corner handles and click listener for its confirm and
 * cancel buttons, both wired in initView.
 */
public class QuizFloatingImageView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    private static final String TAG = "QuizFloatingImageView";

    /**
     * Gesture modes held in currentEventType: DRAG moves the whole overlay, SCALE resizes it from
     * the touched corner.
     */
    private static final int EVENT_DRAG = 0;
    private static final int EVENT_SCALE = 1;

    /**
     * Lower bound for the overlay's width and height while scaling, also passed to
     * BitmapUtils.calculateSize as the minimum width for the initial size.
     */
    private static final int MIN_SCALE_WIDTH = DensityUtil.dp2px(100);

    private static final int MOVE_PADDING = 4;
    public static final int DEFAULT_LEFT_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_TOP_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_RIGHT_PADDING = DensityUtil.dp2px(0);
    public static final int DEFAULT_BOTTOM_PADDING = DensityUtil.dp2px(0);

    private Context mContext;
    private ImageView mFloatingAdImage;
    private Bitmap mBitmap;
    private Drawable mDrawableDragPoint;
    private FloatImageObserver mFloatImageObserver;

    private ImageView left_top_drag_point;
    private ImageView right_top_drag_point;
    private ImageView bottom_left_drag_point;
    private ImageView bottom_right_drag_point;
    private ImageView btnConfirmAdd;
    private ImageView btnCancelAdd;
    private View viewStroke;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Width of one corner handle in pixels; the overlay's layout size is the image size plus this
     * value on each side.
     */
    private int dragPointWidth;

    /**
     * Bounds of the area the overlay may occupy, in the same pixel units as its margins; set by
     * the constructor or setScreenSize.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Subtracted from the usable height for the initial size and from the raw Y in the bottom
     * check of outOfEdgeState.
     */
    private int relTitleHeight;
    /**
     * Raw screen position of the previous accepted touch event, the base for drag deltas.
     */
    private int lastX, lastY;
    /**
     * Time of the last ACTION_DOWN, used to ignore moves that come right after it.
     */
    private long timeDragActionDown;

    /**
     * Handle ids and their role tables: every handle scales both axes, left handles move the left
     * edge (reverse X) and top handles move the top edge (reverse Y); initDragPointsState turns
     * membership into view tags.
     */
    private int[] dragPointViews = {R.id.left_top_drag_point, R.id.right_top_drag_point, R.id.bottom_left_drag_point, R.id.bottom_right_drag_point};
    private int[] scaleXDragPointViews = {R.id.left_top_drag_point, R.id.right_top_drag_point, R.id.bottom_left_drag_point, R.id.bottom_right_drag_point};
    private int[] scaleYDragPointViews = {R.id.left_top_drag_point, R.id.right_top_drag_point, R.id.bottom_left_drag_point, R.id.bottom_right_drag_point};
    private int[] needReverseXDragPoints = {R.id.left_top_drag_point, R.id.bottom_left_drag_point};
    private int[] needReverseYDragPoints = {R.id.left_top_drag_point, R.id.right_top_drag_point};

    /**
     * Set to EVENT_SCALE by onTouch when a handle is pressed, and back to EVENT_DRAG on ACTION_UP.
     */
    private int currentEventType = EVENT_DRAG;
    private double lastDistance;

    /**
     * Window location of the handle farthest from the last scale press.
     */
    private float[] maxDistanceDragPoint = new float[2];

    /**
     * Overlay size, touch position and margins as of the last accepted scale step; eventScale
     * measures each move from these and updates them only when a step is applied.
     */
    private int lastWidth;
    private int lastHeight;

    private float lastDragX;
    private float lastDragY;

    private View currentDragPoint = null;
    private Scroller mScroller;

    private int lastDragLeftMargin;
    private int lastDragTopMargin;

    /**
     * Insets of the movement area on each side, written by the setPadding override rather than
     * used as view padding.
     */
    private int leftPadding = DEFAULT_LEFT_PADDING;
    private int topPadding = DEFAULT_TOP_PADDING;
    private int rightPadding = DEFAULT_RIGHT_PADDING;
    private int bottomPadding = DEFAULT_BOTTOM_PADDING;

    /**
     * While true, the overlay handles its own touches; confirming sets it to false so later
     * gestures get the default FrameLayout handling.
     */
    private boolean isImgEdit = true;

    /**
     * Receives the confirm and cancel button clicks, with this overlay as argument.
     */
    public interface FloatImageObserver {

        void onImageSaved(QuizFloatingImageView view);

        void onImageCancel(QuizFloatingImageView view);
    }

    /**
     * Order matters: the bitmap, screen size and handle drawable must be stored before initView,
     * which shows the bitmap, styles the handles and computes the initial layout params.
     * setScreenArea runs last because it reads the layoutParams field that initView's
     * setLayoutParams calls fill in.
     */
    public QuizFloatingImageView(Context context, FloatImageObserver observer, int screenWidth, int screenHeight, Bitmap bitmap, int relTitleHeight) {
        super(context);
        this.mContext = context;
        this.mFloatImageObserver = observer;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.relTitleHeight = relTitleHeight;
        this.mDrawableDragPoint = OneDrawableUnits.getInstance().createDrawable(com.xh.player.R.drawable.drag_point_shape);
        this.mBitmap = bitmap;
        initView(mContext);
        setScreenArea();
        LogUtils.addTagBlackList(TAG);
    }

    /**
     * Updates the bounds and shrinks the overlay if it is now wider than the screen; it never
     * moves or enlarges it.
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        setScreenArea();
    }

    public void initView(Context context) {
        // Inflating with this view as root attaches the layout here and returns the root, so the
        // setLayoutParams call below applies to this view through the override; initLayoutParams
        // later replaces these params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_floating_image_add_view, this);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFloatingAdImage = (ImageView) view.findViewById(R.id.iv_floating_image);
        btnConfirmAdd = (ImageView) view.findViewById(R.id.btn_floating_confirm);
        btnCancelAdd = (ImageView) view.findViewById(R.id.btn_floating_cancel);
        viewStroke = (View) view.findViewById(R.id.view_stroke);
        left_top_drag_point = (ImageView) view.findViewById(R.id.left_top_drag_point);
        right_top_drag_point = (ImageView) view.findViewById(R.id.right_top_drag_point);
        bottom_left_drag_point = (ImageView) view.findViewById(R.id.bottom_left_drag_point);
        bottom_right_drag_point = (ImageView) view.findViewById(R.id.bottom_right_drag_point);
        dragPointWidth = (int) context.getResources().getDimension(com.xh.view.R.dimen.dp_8);

        mFloatingAdImage.setImageBitmap(mBitmap);
        btnCancelAdd.setOnClickListener(this);
        btnConfirmAdd.setOnClickListener(this);

        mScroller = new Scroller(context);

        initDragPoints();

        initLayoutParams();

    }

    /**
     * Parent-relative left of the overlay plus one handle width, the inset that initLayoutParams
     * reserves on each side around the image.
     */
    public int getLeftDistance() {
        return getLeft() + dragPointWidth;
    }

    public int getTopDistance() {
        return getTop() + dragPointWidth;
    }


    /**
     * Image size is the current layout width minus the handle inset on both sides, e.g. a 332 px
     * wide overlay with 16 px handles gives 300.
     */
    public int getImageWidth() {
        return getLayoutParams().width - dragPointWidth * 2;
    }

    public int getImageHeight() {
        return getLayoutParams().height - dragPointWidth * 2;
    }

    public ImageView getImageWidget() {
        return mFloatingAdImage;
    }

    /**
     * Clamps only when the screen is narrower than the overlay: the width becomes the screen width
     * and, in that case alone, the height is capped at the screen height, with no aspect ratio
     * kept.
     */
    public void setScreenArea() {
        if (screenWidth < layoutParams.width) {
            layoutParams.width = screenWidth;
            if (screenHeight < layoutParams.height) {
                layoutParams.height = screenHeight;
            }
            setLayoutParams(layoutParams);
            scaleBitmap();
        }
    }


    private void initDragPoints() {
        // Every handle gets the shared drawable and all six tags preset to false, so the boolean
        // casts in eventScale find a value even for roles a handle lacks; initDragPointsState then
        // sets its true roles.
        for (int dragPointView : dragPointViews) {
            ImageView view = (ImageView) findViewById(dragPointView);
            view.setImageDrawable(mDrawableDragPoint);
            boolean falseTag = false;
            view.setTag(R.id.needScaleX, falseTag);
            view.setTag(R.id.needScaleY, falseTag);
            view.setTag(R.id.needReverseX, falseTag);
            view.setTag(R.id.needReverseY, falseTag);
            view.setTag(R.id.rightUp, falseTag);
            view.setTag(R.id.leftDown, falseTag);
            view.setOnTouchListener(this);
            initDragPointsState(view);
        }
    }

    public void initLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            int mWidth = mBitmap.getWidth();
            int mHeight = mBitmap.getHeight();
            // The usable area leaves 64dp on each axis, matching the 32dp margins set below, and
            // the title height is also removed vertically.
            int maxWidth = screenWidth - DensityUtil.dp2px(64);
            int maxHeight = screenHeight - DensityUtil.dp2px(64) - relTitleHeight;
            // calculateSize returns {width, height} for the bitmap within these limits; each value
            // is raised to at least 50 px and gets the handle inset on both sides, e.g. {40, 300}
            // with 16 px handles becomes 82 by 332.
            int[] sizeArray = BitmapUtils.calculateSize(mWidth, mHeight, MIN_SCALE_WIDTH, maxWidth, maxHeight);
            LogUtils.d(TAG, "图片的宽高为[width = " + mWidth + " height = " + mHeight + "]   缩放后的宽高[width = " + sizeArray[0] + "height = " + sizeArray[1] + "]");
            LogUtils.d(TAG, "最大宽高度[maxWidth = " + maxWidth + " maxHeight = " + maxHeight + "]");
            int MIN_SIZE = 50;
            if (sizeArray[0] < MIN_SIZE) {
                sizeArray[0] = MIN_SIZE;
            }
            layoutParams.width = sizeArray[0] + dragPointWidth * 2;
            if (sizeArray[1] < MIN_SIZE) {
                sizeArray[1] = MIN_SIZE;
            }
            layoutParams.height = sizeArray[1] + dragPointWidth * 2;
        } catch (NullPointerException e) {
            // A null bitmap surfaces as a NullPointerException from getWidth; the user is told and
            // the host context, which must be an Activity, is finished, while the wrap-content
            // params below are still applied.
            XHLog.e(TAG, "Picture does not exist!");
            ToastUtil.showToastMessage("图片不存在！");
            ((Activity) getContext()).finish();
        }
        layoutParams.leftMargin = DensityUtil.dp2px(32);
        layoutParams.topMargin = DensityUtil.dp2px(32);
        setLayoutParams(layoutParams);
    }

    /**
     * Resulting tags: left-top reverses X and Y, right-top reverses Y and is rightUp, bottom-left
     * reverses X and is leftDown, bottom-right has only the scale tags.
     */
    private void initDragPointsState(View view) {
        int id = view.getId();
        for (int scaleXId : scaleXDragPointViews) {
            if (scaleXId == id) {
                view.setTag(R.id.needScaleX, true);
                break;
            }
        }
        for (int scaleYId : scaleYDragPointViews) {
            if (scaleYId == id) {
                view.setTag(R.id.needScaleY, true);
                break;
            }
        }
        for (int reverseXId : needReverseXDragPoints) {
            if (reverseXId == id) {
                view.setTag(R.id.needReverseX, true);
                break;
            }
        }
        for (int reverseYId : needReverseYDragPoints) {
            if (reverseYId == id) {
                view.setTag(R.id.needReverseY, true);
                break;
            }
        }
        if (R.id.right_top_drag_point == id) {
            view.setTag(R.id.rightUp, true);
        }
        if (R.id.bottom_left_drag_point == id) {
            view.setTag(R.id.leftDown, true);
        }
    }


    public int getDragPointWidth() {
        return dragPointWidth;
    }

    public void setImgEdit(boolean isImgEdit) {
        this.isImgEdit = isImgEdit;
    }

    /**
     * Confirm ends editing only when an observer is set, so without one the overlay stays
     * editable.
     */
    @Override
    public void onClick(View v) {
        int v_Id = v.getId();
        if (v_Id == R.id.btn_floating_confirm) {
            if (null != mFloatImageObserver) {
                isImgEdit = false;
                mFloatImageObserver.onImageSaved(this);
            }
        } else if (v_Id == R.id.btn_floating_cancel) {
            if (null != mFloatImageObserver) {
                mFloatImageObserver.onImageCancel(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Takes a View visibility constant and applies it to the buttons, stroke and handles, leaving
     * only the image shown.
     */
    public void setDragGroupVisible(int visible) {
        btnConfirmAdd.setVisibility(visible);
        btnCancelAdd.setVisibility(visible);
        viewStroke.setVisibility(visible);
        left_top_drag_point.setVisibility(visible);
        right_top_drag_point.setVisibility(visible);
        bottom_left_drag_point.setVisibility(visible);
        bottom_right_drag_point.setVisibility(visible);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Returns false so the handle does not consume the press and the gesture can carry on to this
     * view's onTouchEvent, which then sees EVENT_SCALE and the pressed handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isImgEdit) {
                currentEventType = EVENT_SCALE;
                currentDragPoint = v;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isImgEdit) {
            // Takes the params currently attached to the view, so drag and scale edit the same
            // object that layout uses.
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // Asks ancestors not to intercept the rest of the gesture, so a scrolling parent does
            // not take over a drag.
            requestDisallowInterceptTouchEvent(true);
            // Events with more than one pointer are consumed but ignored.
            if (event.getPointerCount() == 1) {
                singlePointTouch(event);
            }
            // Returning true claims the gesture, so the following move and up events are delivered
            // here.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Keeps the layoutParams field in sync with every params change; the cast requires
     * FrameLayout.LayoutParams.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        layoutParams = (LayoutParams) params;
        super.setLayoutParams(params);
    }

    /**
     * While the scroller's animation runs, the parent is scrolled to its current position and a
     * redraw is requested, which calls computeScroll again for the next frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            ((View) getParent()).scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private void singlePointTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, scale mode snapshots the size, margins, touch point and farthest
                // handle as the anchor for the coming moves.
                timeDragActionDown = System.currentTimeMillis();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if (currentEventType == EVENT_SCALE) {
                    lastDragX = lastX;
                    lastDragY = lastY;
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
                // moves arriving too soon after the down event are ignored
                if (isTapTimeOut()) return;
                // Ignored moves leave lastX and lastY untouched, so the first accepted move's
                // delta spans the whole time since the press.
                if (currentEventType == EVENT_DRAG) {
                    eventDrag(event);
                } else if (currentEventType == EVENT_SCALE) {
                    eventScale(event);
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends a scale and returns to drag mode.
                resetEventType();
                break;
        }
    }

    /**
     * Picks, by Euclidean distance, the handle whose window location lies farthest from the given
     * point, and returns that location as {x, y}.
     */
    private float[] getMaxDistanceDragPoint(float x, float y) {
        int[] loc = new int[2];
        double maxDistance = 0;
        for (int dragPointView : dragPointViews) {
            View view = findViewById(dragPointView);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            double distance = Math.sqrt((location[0] - x) * (location[0] - x) + (location[1] - y) * (location[1] - y));
            if (distance > maxDistance) {
                maxDistance = distance;
                loc = location;
            }
        }
        return new float[]{loc[0], loc[1]};
    }

    private double distanceScaleEnLarge(float xDown, float yDown, float[] maxDragPoint) {
        float dis_x = maxDragPoint[0] - xDown;
        float dis_y = maxDragPoint[1] - yDown;
        return Math.sqrt(dis_x * dis_x + dis_y * dis_y);
    }

    /**
     * True while less than half the system tap timeout has passed since the press; with integer
     * division, a tap timeout of 100 ms ignores moves in the first 50 ms.
     */
    private boolean isTapTimeOut() {
        return (System.currentTimeMillis() - timeDragActionDown) < ViewConfiguration.getTapTimeout() / 2;
    }

    /**
     * Moves the overlay by the raw delta since the last event, keeping its size, and clamps each
     * edge into the padded area. Example: left 900, width 300, screenWidth 1080, no padding, and a
     * move of +50 gives right 1250, so right becomes 1080 and left 780.
     */
    private void eventDrag(MotionEvent event) {
        int left = this.getLeft();
        int right = this.getRight();
        int tempMoveLeftX = (int) event.getRawX() - lastX;
        left = left + tempMoveLeftX;
        right = right + tempMoveLeftX;

        if (left < leftPadding) {
            left = leftPadding;
            right = leftPadding + layoutParams.width;
        }
        if (right > screenWidth - rightPadding) {
            right = screenWidth - rightPadding;
            left = right - layoutParams.width;
        }

        int top = this.getTop();
        int bottom = this.getBottom();
        int tempMoveTopX = (int) event.getRawY() - lastY;
        top = top + tempMoveTopX;
        bottom = bottom + tempMoveTopX;

        if (top < topPadding) {
            top = topPadding;
            bottom = topPadding + layoutParams.height;
        }
        if (bottom > screenHeight - bottomPadding) {
            bottom = screenHeight - bottomPadding;
            top = bottom - layoutParams.height;
        }
        // layout() moves the view at once; copying the new position into the margins keeps it
        // there on the next layout pass.
        this.layout(left, top, right, bottom);
        layoutParams.leftMargin = getLeft();
        layoutParams.topMargin = getTop();
    }

    private void eventScale(MotionEvent event) {

        // Moves whose raw position leaves the padded area are skipped without updating the anchor.
        if (outOfEdgeState(event)) return;

        boolean needScaleX = (boolean) currentDragPoint.getTag(R.id.needScaleX);
        boolean needScaleY = (boolean) currentDragPoint.getTag(R.id.needScaleY);

        boolean needReverseX = (boolean) currentDragPoint.getTag(R.id.needReverseX);
        boolean needReverseY = (boolean) currentDragPoint.getTag(R.id.needReverseY);

        boolean rightUp = (boolean) currentDragPoint.getTag(R.id.rightUp);
        boolean leftDown = (boolean) currentDragPoint.getTag(R.id.leftDown);

        XHLog.i(TAG, "needScaleX:" + needScaleX + "," + needScaleY + "," + needReverseX + "," + needReverseY);

        int width = lastWidth;
        int height = lastHeight;

        // Delta from the last accepted scale position, not from the previous event.
        float dx1 = event.getRawX() - lastDragX;
        float dy1 = event.getRawY() - lastDragY;

        XHLog.i(TAG, "dx1:::" + dx1 + "," + dy1);

        int mWidth;
        int mHeight;

        if (mBitmap != null) {
            mWidth = mBitmap.getWidth();
            mHeight = mBitmap.getHeight();
            // keep the bitmap's aspect ratio along the dominant drag direction
            if (Math.abs(dx1) > Math.abs(dy1)) {
                // Opposite signs mean a top-right or bottom-left motion; flipping dx gives both
                // components the same sign before dy is derived from it.
                if ((dx1 > 0 && dy1 < 0) || (dx1 < 0 && dy1 > 0)) {
                    dx1 = -dx1;
                }

                dy1 = (mHeight / (float) mWidth) * dx1;
            } else {
                // Vertical motion dominates, so dx is derived from dy by the width/height ratio,
                // e.g. dy=30 on a 400x200 bitmap gives dx=60.
                dx1 = (mWidth / (float) mHeight) * dy1;
            }

            // These sign rules make an outward drag grow the image at every corner: right-top
            // negates both, left-top negates both through its reverse tags, and bottom-left and
            // bottom-right keep both. Trace for right-top with a 400x200 bitmap and a finger move
            // of dx=20, dy=-10: dx flips to -20, dy becomes -10, and both are negated to +20 and
            // +10.
            if (rightUp) {
                dx1 = -dx1;
                dy1 = -dy1;
            } else if (!leftDown) {
                if (needReverseX) {
                    dx1 = -dx1;
                }
                if (needReverseY) {
                    dy1 = -dy1;
                }
            }

            XHLog.i(TAG, "dx2:::" + dx1 + "," + dy1);

            // The float is added by compound assignment, which truncates toward zero, so fractions
            // of a pixel are dropped on each step.
            if (needScaleX) {
                width += dx1;
            }
            if (needScaleY) {
                height += dy1;
            }

            // The width is clamped between the minimum and the padded screen width; the height
            // check only changes the local height, since the applied height newH is recomputed
            // from the width.
            int maxScreenWidth = screenWidth - leftPadding - rightPadding;
            int maxScreenHeight = screenHeight - topPadding - bottomPadding;
            if (width < MIN_SCALE_WIDTH) {
                width = MIN_SCALE_WIDTH;
            }
            if (width > maxScreenWidth) {
                width = maxScreenWidth;
            }
            if (height < MIN_SCALE_WIDTH) {
                height = MIN_SCALE_WIDTH;
            }
            // Height that keeps the bitmap's aspect ratio for the clamped width, e.g. width 300 on
            // a 400x200 bitmap gives 150.
            int newH = (int) (width * (mHeight / (float) mWidth));

            LogUtils.d(TAG, "\n图片的宽高：[ mWidth=" + mWidth +
                    " mHeight =" + mHeight + "]" +
                    " \n 减去偏移量将要缩放到的宽高值 [ width =" + width + " height =" + (height > maxScreenHeight ? maxScreenHeight : height) + "]" +
                    " \n 等比例缩放后的宽高值 [newW =" + width + " newH =" + newH +
                    " lastDragLeftMargin =" + lastDragLeftMargin +
                    " lastDragTopMargin =" + lastDragTopMargin + " screenHeight = " + screenHeight + "]");


            // A left handle moves the left edge, so the margin drops by the width gained to keep
            // the right edge still, e.g. margin 100 with growth from 300 to 320 gives 80; if
            // either edge would leave the padded area, the step is abandoned.
            if (needReverseX) {
                int leftMargin = lastDragLeftMargin - (width - lastWidth);
                if (leftMargin < leftPadding || (leftMargin + width) > (screenWidth - rightPadding)) {
                    XHLog.i(TAG, "leftMargin:" + leftMargin);
                    return;
                }
                layoutParams.leftMargin = leftMargin;
            }
            // Top handles likewise shift the top edge by the height change; bottom handles keep
            // the margin, but the vertical bounds check applies to every handle.
            int topMargin = lastDragTopMargin;
            if (needReverseY) {
                topMargin = lastDragTopMargin - (newH - lastHeight);
            }
            if (topMargin < topPadding || (topMargin + newH) > (screenHeight - bottomPadding)) {
                XHLog.i(TAG, "topMargin:" + topMargin);
                return;
            }
            if (needReverseY) {
                layoutParams.topMargin = topMargin;
                LogUtils.d(TAG, "重新赋值layoutParams.topMargin " + layoutParams.topMargin);
            }

            // Commits the step and moves the anchors to this event, so the next delta starts here.
            layoutParams.width = width;
            layoutParams.height = newH;

            lastWidth = width;
            lastHeight = newH;

            lastDragTopMargin = layoutParams.topMargin;
            lastDragLeftMargin = layoutParams.leftMargin;
            lastDragX = event.getRawX();
            lastDragY = event.getRawY();
            XHLog.i(TAG, "layoutParams.width:" + layoutParams.width + "," + layoutParams.height);
            setLayoutParams(layoutParams);

        }


    }

    public void scaleBitmap() {

    }

    /**
     * Only a scale gesture needs ending; after a drag the mode is already EVENT_DRAG.
     */
    private void resetEventType() {
        if (currentEventType != EVENT_SCALE) {
            return;
        }
        currentEventType = EVENT_DRAG;
        lastDistance = 0;
        if (layoutParams != null) {
            // scaleBitmap runs only when the overlay's layout size differs from the bitmap's pixel
            // size.
            if (layoutParams.width != mBitmap.getWidth() || layoutParams.height
                    != mBitmap.getHeight()) {
                scaleBitmap();
            }
        }
    }

    /**
     * Tests the raw touch point against the padded area; the bottom check first removes
     * relTitleHeight from Y, e.g. with screenHeight 1000, a title of 100 and no padding, Y up to
     * 1100 still counts as inside.
     */
    private boolean outOfEdgeState(MotionEvent event) {
        float y = event.getRawY();
        float x = event.getRawX();
        XHLog.d(TAG, "rawX:" + x + ",rawY:" + y + ", " + (screenWidth - leftPadding - rightPadding) + "," +
                (screenHeight - topPadding - bottomPadding));
        return (x < leftPadding
                || x > screenWidth - rightPadding
                || y < topPadding
                || y - relTitleHeight > screenHeight - bottomPadding);
    }

    /**
     * Stores the movement insets used by the drag and scale bounds instead of calling super, so
     * the view's own padding and the placement of its children stay unchanged.
     */
    @Override
    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

}
