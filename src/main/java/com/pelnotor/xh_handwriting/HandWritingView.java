/*
 * Records touches as PathInfo paths in stroke units and renders them through a cached bitmap.
 * Screen touches (minus the offset, divided by the scale) and pourIntoTouchEvent input both pass
 * through touch, which draws, erases, selects areas or drags a shape being edited. Each recorded
 * change builds a new mPaths list and pushes the old one on mUndo. redraw repaints every path into
 * the bitmap, keep paints only the newest, and drawLayer blits the bitmap and then draws the live
 * path, edited shape and selection over it. toStrokes and parse convert paths to and from
 * StrokeTools strings.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.drawtype.BaseGeometry;
import com.pelnotor.xh_handwriting.drawtype.GeometryPool;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.inner.StrokeCallback;
import com.pelnotor.xh_handwriting.inner.StrokeTools;
import com.pelnotor.xh_handwriting.utils.ConfigureHelper;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;
import com.pelnotor.xh_handwriting.utils.PaintUtils;
import com.pelnotor.xh_handwriting.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 手写板。笔画以笔画坐标保存（本地像素 = 笔画坐标 × 缩放比例 + 偏移），读写 StrokeTools 描述的笔画字符串。
 * 曲线、直线、箭头落笔即保存；几何图形画完后可拖动，点“保存”或“取消”后才定下。
 * 橡皮擦整笔擦除；区域操作（2 清除、3 复制、4 移动）先框选再拖动。每次改动可撤销、重做。
 */
public class HandWritingView extends FrameLayout {

    public interface IGeometryViewListener {
        void onCancelGeometry(HandWritingView handWritingView);

        void onSaveGeometry(HandWritingView handWritingView);
    }

    public interface IAreaActionListener {
        /**
         * seatNumber is the area action; rectF and the offsets are in stroke units.
         */
        void onSave(RectF rectF, int seatNumber, float offsetX, float offsetY);

        void onCancel(int seatNumber);
    }

    private static final float STROKE_VERSION = 1.0f;
    /**
     * The area action that deletes; 3 (copy) and 4 (move) appear as literals below.
     */
    private static final int ACTION_CLEAR = 2;

    /**
     * Holds the stroke scale and densities; getStrokesScaleOffset reads it as screen pixels per
     * stroke unit.
     */
    private final ConfigureHelper mHelper = new ConfigureHelper();
    /**
     * Supplies the BaseGeometry that draws, bounds and hit-tests each draw type.
     */
    private final GeometryPool mPool = new GeometryPool();
    private final Paint mGeometryPaint = PaintUtils.getNewPathPaint();
    private final Path mGeometryPath = new Path();
    /**
     * Kept paths in drawing order. Changes that enter history build a new list and push the old
     * one, so the lists held in mUndo and mRedo are never the current one.
     */
    private List<PathInfo> mPaths = new ArrayList<>();
    /**
     * Undo and redo stacks of whole path lists; push and pop work at the head, so the most recent
     * state comes first.
     */
    private final LinkedList<List<PathInfo>> mUndo = new LinkedList<>();
    private final LinkedList<List<PathInfo>> mRedo = new LinkedList<>();
    /**
     * Bitmap cache of the kept paths, sized to the view; it is null before the first size change
     * and after release.
     */
    private HandWritingCanvas mCanvas;
    /**
     * The path being drawn by the current gesture; it is not in mPaths yet.
     */
    private PathInfo mCurrent;
    /**
     * A finished shape waiting for 保存 or 取消. While it is set, the buttons are attached and local
     * touches drag the shape instead of drawing.
     */
    private PathInfo mEditing;
    private final TextView mSaveView;
    private final TextView mCancelView;
    /**
     * Selection rectangle in stroke units. It stays after a copy or move selection, so a second
     * gesture starting inside it drags it.
     */
    private RectF mArea;
    /**
     * True while the current gesture is sizing mArea rather than dragging it.
     */
    private boolean mSelecting;
    /**
     * Set once an erase gesture has pushed an undo entry, so one swipe is one undo step however
     * many paths it removes.
     */
    private boolean mErased;
    /**
     * Gesture start in stroke units, used for drag distances and to test whether the press began
     * inside the edited shape.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The last point seen, so each move applies only the step since the previous event.
     */
    private float mMoveX;
    private float mMoveY;
    private DrawType mDrawType = DrawType.CURVE;
    private boolean mRubber;
    private boolean mCanDraw = true;
    private boolean mTouchEnable = true;
    private int mPenColor = Color.BLACK;
    private int mGeometryColor = Color.BLACK;
    /**
     * Pen width in screen pixels; it is converted to stroke units when a path starts.
     */
    private float mPaintSizeThreshold = HWGlobalConfig.DEF_STROKE_WIDTH;
    /**
     * Axis tick spacing in screen pixels.
     */
    private int mAxisUnit = 50;
    /**
     * Eraser diameter in screen pixels.
     */
    private int mRubberSize = 30;
    /**
     * 0 draws; 2, 3 and 4 are the area actions.
     */
    private int mActionType;
    private int mStrokesThreshold;
    private float mOutScale = 1;
    private View mScaleView;
    /**
     * Position of the stroke origin within the view, in pixels; every conversion between view
     * pixels and stroke units adds or subtracts it.
     */
    protected int mOffsetX;
    protected int mOffsetY;
    private IGeometryViewListener mGeometryViewListener;
    private IAreaActionListener mAreaActionListener;
    private MotionEventCallback mMotionEventCallback;
    private final View mLayer;

    public HandWritingView(Context context) {
        this(context, null);
    }

    public HandWritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the drawing layer is child 0: views that callers add at 1 and above lie over the strokes
        mLayer = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawLayer(canvas);
            }
        };
        addView(mLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Gives the pool the dash path effect its geometries use.
        mPool.setPathEffect(PaintUtils.initDashPathEffect());
        mSaveView = button(context, "保存");
        mCancelView = button(context, "取消");
        // Both buttons end shape editing. They are built once, then added and removed as editing
        // starts and ends.
        mSaveView.setOnClickListener(v -> endEditing(true));
        mCancelView.setOnClickListener(v -> endEditing(false));
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    // ---- settings ----

    public void setGeometryViewListener(IGeometryViewListener geometryViewListener) {
        mGeometryViewListener = geometryViewListener;
    }

    public void setAreaOperationListener(IAreaActionListener listener) {
        mAreaActionListener = listener;
    }

    public void setMotionEventCallback(MotionEventCallback motionEventCallback) {
        mMotionEventCallback = motionEventCallback;
    }

    public void setPenColor(int penColor) {
        mPenColor = penColor;
    }

    public int getPenColor() {
        return mPenColor;
    }

    public void setGeometryPaintColor(int color) {
        mGeometryColor = color;
    }

    /**
     * Pen size in screen pixels; zero or less keeps the current size.
     */
    public void setPaintSizeThreshold(float paintSizeThreshold) {
        if (paintSizeThreshold > 0) {
            mPaintSizeThreshold = paintSizeThreshold;
        }
    }

    public float getPaintSizeThreshold() {
        return mPaintSizeThreshold;
    }

    /**
     * Tick spacing of number lines and axes, in screen pixels.
     */
    public void setAxisUnit(int axisUnit) {
        if (axisUnit > 0) {
            mAxisUnit = axisUnit;
            redraw();
        }
    }

    /**
     * The rubber bitmap's width is the eraser's diameter on screen.
     */
    public void setRubberBitmap(Bitmap rubberBitmap) {
        if (rubberBitmap != null) {
            mRubberSize = rubberBitmap.getWidth();
        }
    }

    public boolean setDrawType(DrawType drawType) {
        if (drawType == null || drawType == mDrawType) {
            return false;
        }
        mDrawType = drawType;
        return true;
    }

    public DrawType getDrawType() {
        return mDrawType;
    }

    public void setToRubber() {
        mRubber = true;
    }

    public void setToWriting() {
        mRubber = false;
    }

    public boolean isRubber() {
        return mRubber;
    }

    public void setCanDraw(boolean canDraw) {
        mCanDraw = canDraw;
    }

    public boolean getCanDraw() {
        return mCanDraw;
    }

    /**
     * With touch off the view and its buttons take no touches, so a parent can scroll.
     */
    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }

    /**
     * Once the kept strokes hold this many points no new stroke starts; 0 means no limit.
     */
    public void setStrokesThreshold(int strokesThreshold) {
        mStrokesThreshold = strokesThreshold;
    }

    /**
     * Zoom applied outside the view; pen and eraser sizes are divided by it so they look the same
     * on screen.
     */
    public void setOutScale(float outScale) {
        if (outScale > 0) {
            mOutScale = outScale;
        }
    }

    public float getOutScale() {
        return mOutScale;
    }

    /**
     * A container whose own scale also counts as outside zoom.
     */
    public void setScaleView(View scaleView) {
        mScaleView = scaleView;
    }

    /**
     * Screen pixels per stroke unit; strokes already drawn follow the new scale.
     */
    public void setStrokesScaleOffset(float strokesScaleOffset) {
        mHelper.setStrokesScaleOffset(strokesScaleOffset);
        redraw();
    }

    public float getStrokesScaleOffset() {
        float scale = mHelper.toFloatLocal(1f);
        return scale > 0 ? scale : 1;
    }

    public boolean isEditable() {
        return mEditing != null;
    }

    /**
     * 0 draws; 2, 3 and 4 select an area to clear, copy or move. Leaving a started selection reports
     * onCancel.
     */
    public void setActionType(int actionType) {
        // The cancel is reported with the old action type before mActionType changes; setting the
        // same type again clears the selection without reporting.
        if (mArea != null && actionType != mActionType && mAreaActionListener != null) {
            mAreaActionListener.onCancel(mActionType);
        }
        mArea = null;
        mActionType = actionType;
        invalidate();
    }

    public void release() {
        mGeometryViewListener = null;
        mAreaActionListener = null;
        mMotionEventCallback = null;
        // With the canvas nulled, redraw and keep skip the bitmap until the next size change
        // creates a new one.
        if (mCanvas != null) {
            mCanvas.bitmap.recycle();
            mCanvas = null;
        }
    }

    // ---- strokes in and out ----

    public String getStrokes() {
        return toStrokes(false);
    }

    public String getGeometryStrokesOnly() {
        return toStrokes(true);
    }

    /**
     * Replaces everything with the given strokes; undo starts over.
     */
    public void restoreToImage(String strokes) {
        // adopt is true here, so a density in the string may set this view's stroke density,
        // unlike appendToImage.
        mPaths = parse(strokes, false, true);
        mUndo.clear();
        mRedo.clear();
        redraw();
    }

    public void appendToImage(String strokes) {
        // The parsed paths go into the current list in place and push no undo entry, so the next
        // backward drops them together with the state they were added to.
        mPaths.addAll(parse(strokes, false, false));
        redraw();
    }

    /**
     * Restores text holding several stroke records, one per line, merged into one.
     */
    public void drawFromChaos(String strokes) {
        // Each line is a separate stroke record; mergeStrokes joins them before the normal
        // restore.
        restoreToImage(strokes == null ? null : HandWritingViewHelper.mergeStrokes(strokes.split("\n")));
    }

    /**
     * Replaces the shapes with those in the given strokes and keeps the other strokes.
     */
    public void restoreToGeometryOnly(String strokes) {
        // Non-shape paths keep their order and the parsed shapes go after them, so shapes draw on
        // top; no undo entry is pushed.
        List<PathInfo> paths = new ArrayList<>();
        for (PathInfo p : mPaths) {
            if (!isGeometry(p.drawType)) paths.add(p);
        }
        paths.addAll(parse(strokes, true, false));
        mPaths = paths;
        redraw();
    }

    public void clear() {
        mPaths = new ArrayList<>();
        mUndo.clear();
        mRedo.clear();
        mCurrent = null;
        mArea = null;
        // The shape being edited is dropped without notifying the listener, and its buttons are
        // removed so they do not stay over an empty board.
        if (mEditing != null) {
            mEditing = null;
            removeView(mSaveView);
            removeView(mCancelView);
        }
        redraw();
    }

    public boolean backward() {
        return step(mUndo, mRedo);
    }

    public boolean forward() {
        return step(mRedo, mUndo);
    }

    /**
     * Pushes the current list onto the other stack and takes the newest entry from this one. For
     * example, after strokes A then B, mUndo holds [A] above the empty list; backward pushes [A,
     * B] onto mRedo and shows [A].
     */
    private boolean step(LinkedList<List<PathInfo>> from, LinkedList<List<PathInfo>> to) {
        if (from.isEmpty()) return false;
        to.push(mPaths);
        mPaths = from.pop();
        redraw();
        return true;
    }

    /**
     * Applies an area action to the strokes whose bounds meet rect (stroke units): 2 removes them,
     * 3 adds copies moved by the offset, 4 moves them.
     */
    public void restoreActionType(RectF strokesBound, int actionType, float offsetX, float offsetY) {
        // Builds a new list in one pass that keeps each path's place. A hit path is dropped for 2,
        // kept with a moved copy right after it for 3, and replaced by its moved copy for 4. Hits
        // use each path's stored bounds. Any other action type hits nothing, yet still records an
        // undo entry.
        List<PathInfo> paths = new ArrayList<>();
        for (PathInfo p : mPaths) {
            boolean hit = actionType >= ACTION_CLEAR && actionType <= 4
                    && Utils.intersects(strokesBound, p.left, p.top, p.right, p.bottom);
            if (!hit || actionType == 3) paths.add(p);
            if (hit && actionType != ACTION_CLEAR) paths.add(moved(p, offsetX, offsetY));
        }
        change(paths);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refusing here also blocks the buttons and any views added over the layer, so touches
        // fall through to the parent.
        return mTouchEnable && super.dispatchTouchEvent(ev);
    }

    /**
     * Only acts while both touch and drawing are enabled; it converts the event to stroke units
     * and hands it to touch with local set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnable || !mCanDraw) {
            return false;
        }
        // The callback only sees plain drawing gestures, not area actions or shape dragging.
        if (mMotionEventCallback != null && mActionType == 0 && mEditing == null) {
            mMotionEventCallback.onTouchEvent(event);
        }
        // Screen to stroke units; for example, scale 2, mOffsetX 10 and x 110 give 50.
        float scale = getStrokesScaleOffset();
        touch(event.getActionMasked(), (event.getX() - mOffsetX) / scale, (event.getY() - mOffsetY) / scale,
                event.getPressure(), true);
        return true;
    }

    /**
     * Draws a touch event given in stroke units, as sent by another board or a recording. Shapes
     * are kept at once.
     */
    public boolean pourIntoTouchEvent(MotionEvent event) {
        // Coordinates are used as given, and with local false there is no area selection or shape
        // dragging, so finished shapes go straight to keep.
        touch(event.getActionMasked(), event.getX(), event.getY(), event.getPressure(), false);
        return true;
    }

    /**
     * One state machine for all input. A press sets the gesture's role: sizing a new area,
     * dragging (eraser, edited shape or existing area), or starting a path if the point limit
     * allows. Moves and the release feed touchMove and extend mCurrent. On release the path is
     * kept or opened for editing, or an area action ends.
     */
    private void touch(int action, float x, float y, float pressure, boolean local) {
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mMoveX = x;
            mDownY = mMoveY = y;
            mErased = false;
            // A local press during an area action starts a new selection, unless it lands inside
            // the existing area, in which case it drags that area.
            mSelecting = local && mActionType != 0 && (mArea == null || !mArea.contains(x, y));
            if (mSelecting) {
                mArea = new RectF(x, y, x, y);
            } else if (mRubber || local && (mEditing != null || mArea != null)) {
                touchMove(x, y, local);
            } else if (mStrokesThreshold <= 0 || countPoints() < mStrokesThreshold) {
                mCurrent = new PathInfo();
                mCurrent.drawType = mDrawType.getCode();
                mCurrent.color = isGeometry(mCurrent.drawType) ? mGeometryColor : mPenColor;
                // Pen width in stroke units, rounded to two decimals; for example, a 6 px pen at
                // scale 2 and outside zoom 1.5 gives 2.0.
                mCurrent.paintSizeThreshold = HandWritingCacheUtils.keepDecimalPoint(mPaintSizeThreshold / pixelScale(), 2);
                mCurrent.pointsList = new ArrayList<>();
                mCurrent.pointsList.add(new PointInfo(x, y, pressure));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            touchMove(x, y, local);
            // touchMove runs first, so eraser and drag updates use the same point as the path.
            if (mCurrent != null) addPoint(x, y, pressure);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchMove(x, y, local);
            if (mCurrent != null) {
                addPoint(x, y, pressure);
                PathInfo done = mCurrent;
                mCurrent = null;
                // Bounds are set before editing or keeping because dragging, erasing and area hits
                // test them.
                setBounds(done);
                if (local && isGeometry(done.drawType)) startEditing(done);
                else keep(done);
            } else if (mSelecting && mActionType == ACTION_CLEAR || !mSelecting && mArea != null && local) {
                // Offsets run from the press point to the release point, in stroke units.
                endArea(x - mDownX, y - mDownY);
            }
            mSelecting = false;
        }
        invalidate();
    }

    /**
     * The part of a move shared by all gestures; mMoveX and mMoveY are updated even when nothing
     * moves.
     */
    private void touchMove(float x, float y, boolean local) {
        if (mSelecting) {
            // Normalised with min and max, so dragging up or left still gives a valid rect.
            mArea.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
        } else if (local && mEditing != null) {
            RectF r = new RectF(mEditing.left, mEditing.top, mEditing.right, mEditing.bottom);
            // Only a press that began inside the shape's current bounds drags it. Each move shifts
            // every point by the step since the last event, then the bounds and buttons follow.
            if (r.contains(mDownX, mDownY)) {
                for (PointInfo p : mEditing.pointsList) p.update(p.x + x - mMoveX, p.y + y - mMoveY);
                setBounds(mEditing);
                placeButtons();
            }
        } else if (mRubber && mCurrent == null) {
            erase(x, y);
        }
        mMoveX = x;
        mMoveY = y;
    }

    /**
     * Curve, dash and arc types keep every point as a trace. Other types keep only the start and
     * the latest point, so a line or shape follows the finger from its first point. For example, a
     * line holding [start, p1] becomes [start, p2] when p2 arrives.
     */
    private void addPoint(float x, float y, float pressure) {
        List<PointInfo> points = mCurrent.pointsList;
        DrawType type = DrawType.toDrawType(mCurrent.drawType);
        boolean trace = type == DrawType.CURVE || type == DrawType.DASH || type == DrawType.ARC || type == DrawType.ARC2;
        if (!trace && points.size() > 1) points.remove(points.size() - 1);
        points.add(new PointInfo(x, y, pressure));
    }

    /**
     * The eraser width is converted to stroke units so it matches the screen at any zoom, and a
     * positive width selects the pool's hit-test form. Paths are removed whole when their geometry
     * reports a hit at this point.
     */
    private void erase(float x, float y) {
        float width = mRubberSize / pixelScale();
        List<PathInfo> paths = new ArrayList<>(mPaths);
        for (PathInfo p : mPaths) {
            BaseGeometry geometry = geometry(p.drawType, width);
            if (geometry != null && geometry.deleteGeometry(p, x, y)) paths.remove(p);
        }
        // When nothing is hit, no history entry is made and nothing is redrawn.
        if (paths.size() == mPaths.size()) return;
        // Only the first hit in a gesture pushes the list from before the gesture, so undo
        // restores everything erased in that swipe.
        if (!mErased) {
            mUndo.push(mPaths);
            mRedo.clear();
            mErased = true;
        }
        mPaths = paths;
        redraw();
    }

    /**
     * Clears the selection, then applies the action. Copy and move with no drag are dropped
     * silently, and clear always applies with zero offsets. The listener receives the same rect
     * and offsets that restoreActionType used, so the call can be repeated there.
     */
    private void endArea(float dx, float dy) {
        RectF area = mArea;
        mArea = null;
        if (mActionType != ACTION_CLEAR && dx == 0 && dy == 0) return;
        if (mActionType == ACTION_CLEAR) dx = dy = 0;
        restoreActionType(area, mActionType, dx, dy);
        if (mAreaActionListener != null) {
            mAreaActionListener.onSave(area, mActionType, dx, dy);
        }
    }

    /**
     * Counts points in the kept paths only; the path in progress is not included.
     */
    private int countPoints() {
        int count = 0;
        for (PathInfo p : mPaths) count += p.pointsList.size();
        return count;
    }

    // ---- shape editing ----

    private void startEditing(PathInfo path) {
        // The buttons are added over the layer and placed beside the shape; addView needs them to
        // have no parent, which endEditing and clear ensure by removing them.
        mEditing = path;
        addView(mSaveView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeButtons();
    }

    /**
     * Converts stroke units back to view pixels: save sits at the shape's top-right corner and
     * cancel 40dp below it. For example, right 100, top 20, scale 2 and zero offsets give (200,
     * 40).
     */
    private void placeButtons() {
        float scale = getStrokesScaleOffset();
        int left = (int) (mEditing.right * scale) + mOffsetX;
        int top = (int) (mEditing.top * scale) + mOffsetY;
        ((LayoutParams) mSaveView.getLayoutParams()).setMargins(left, top, 0, 0);
        ((LayoutParams) mCancelView.getLayoutParams()).setMargins(left, top + (int) (40 * getResources().getDisplayMetrics().density), 0, 0);
        mSaveView.requestLayout();
        mCancelView.requestLayout();
    }

    /**
     * Returns at once when nothing is being edited. Saving keeps the shape with an undo entry;
     * cancelling just drops it, because it never entered mPaths. The listener is called after the
     * view state is updated.
     */
    private void endEditing(boolean save) {
        PathInfo path = mEditing;
        if (path == null) return;
        mEditing = null;
        removeView(mSaveView);
        removeView(mCancelView);
        if (save) keep(path);
        invalidate();
        if (mGeometryViewListener != null) {
            if (save) mGeometryViewListener.onSaveGeometry(this);
            else mGeometryViewListener.onCancelGeometry(this);
        }
    }

    /**
     * Drops the shape being edited, as its cancel button does.
     */
    public void cancelGeometry() {
        endEditing(false);
    }

    // ---- history and drawing ----

    private void keep(PathInfo path) {
        // Adds one path with an undo entry and paints only that path onto the bitmap, which
        // already holds the earlier paths, instead of a full redraw.
        List<PathInfo> paths = new ArrayList<>(mPaths);
        paths.add(path);
        mUndo.push(mPaths);
        mRedo.clear();
        mPaths = paths;
        if (mCanvas != null) {
            transform(mCanvas);
            drawPath(mCanvas, path);
            // Pops the save made in transform.
            mCanvas.restore();
        }
    }

    /**
     * Replaces the whole list with an undo entry and repaints everything.
     */
    private void change(List<PathInfo> paths) {
        mUndo.push(mPaths);
        mRedo.clear();
        mPaths = paths;
        redraw();
    }

    /**
     * Returns a clone shifted by dx and dy, with its bounds recomputed.
     */
    private PathInfo moved(PathInfo path, float dx, float dy) {
        try {
            PathInfo copy = path.clone();
            for (PointInfo p : copy.pointsList) p.update(p.x + dx, p.y + dy);
            setBounds(copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Total screen pixels per stroke unit: stroke scale × outside zoom × the scale view's X scale.
     * For example, 2 × 1.5 × 1 = 3, so a 30 px eraser covers 10 stroke units.
     */
    private float pixelScale() {
        return getStrokesScaleOffset() * mOutScale * (mScaleView != null ? mScaleView.getScaleX() : 1);
    }

    /**
     * Asks the draw type's geometry; types the pool rejects count as not shapes.
     */
    private boolean isGeometry(int drawType) {
        BaseGeometry geometry = geometry(drawType, 0);
        return geometry != null && geometry.isGeometry();
    }

    /**
     * Null for draw types that have no shape to draw.
     */
    private BaseGeometry geometry(int drawType, float deleteWidth) {
        DrawType type = DrawType.toDrawType(drawType);
        try {
            // A positive width asks for the eraser's hit-test form, and zero asks for the drawing
            // form.
            if (deleteWidth > 0) return mPool.get(type, deleteWidth);
            float scale = getStrokesScaleOffset();
            // The axis unit and pen width are passed in stroke units, with the unit at least 1;
            // for example, a 50 px axis at scale 2 gives 25.
            return mPool.get(type, mGeometryPaint, mGeometryPath, Math.max(1, Math.round(mAxisUnit / scale)), mPaintSizeThreshold / scale);
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException from the pool leads to null.
            return null;
        }
    }

    /**
     * Stores the geometry's bounding box on the path; types without a geometry get an empty rect
     * at the origin.
     */
    private void setBounds(PathInfo path) {
        BaseGeometry geometry = geometry(path.drawType, 0);
        RectF r = geometry != null ? geometry.bounds(path) : new RectF();
        path.left = r.left;
        path.top = r.top;
        path.right = r.right;
        path.bottom = r.bottom;
    }

    private void drawPath(Canvas canvas, PathInfo path) {
        BaseGeometry geometry = geometry(path.drawType, 0);
        // Paths with no points draw nothing.
        if (geometry != null && !path.pointsList.isEmpty()) geometry.draw(canvas, path);
    }

    /**
     * Maps stroke units to view pixels (pixel = unit × scale + offset). It leaves a save on the
     * canvas, so every caller must restore.
     */
    private void transform(Canvas canvas) {
        float scale = getStrokesScaleOffset();
        canvas.save();
        canvas.translate(mOffsetX, mOffsetY);
        canvas.scale(scale, scale);
    }

    /**
     * Draws all kept strokes again into the bitmap layer.
     */
    protected void redraw() {
        if (mCanvas != null) {
            // Clearing to transparent lets whatever is behind the view show through.
            mCanvas.bitmap.eraseColor(Color.TRANSPARENT);
            transform(mCanvas);
            for (PathInfo p : mPaths) drawPath(mCanvas, p);
            mCanvas.restore();
        }
        invalidate();
    }

    /**
     * Creates a new bitmap at the view's size on every resize and repaints it from mPaths, so no
     * strokes are lost. A zero size leaves no canvas, and only the live layer is drawn.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCanvas != null) mCanvas.bitmap.recycle();
        mCanvas = w > 0 && h > 0 ? new HandWritingCanvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) : null;
        // The pool receives the new canvas, null included.
        mPool.setHandWritingCanvas(mCanvas);
        redraw();
    }

    /**
     * The layer is what draws the strokes, so invalidating the frame alone would not repaint them.
     * mLayer is null while the superclass constructor runs, so the check guards any invalidate
     * made then.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (mLayer != null) mLayer.invalidate();
    }

    /**
     * Blits the bitmap in view pixels, then draws the live items in stroke units over it: the path
     * in progress, the edited shape with a frame around its bounds, and the selection.
     */
    private void drawLayer(Canvas canvas) {
        if (mCanvas != null) canvas.drawBitmap(mCanvas.bitmap, 0, 0, null);
        transform(canvas);
        if (mCurrent != null) drawPath(canvas, mCurrent);
        if (mEditing != null) {
            drawPath(canvas, mEditing);
            canvas.drawRect(mEditing.left, mEditing.top, mEditing.right, mEditing.bottom, PaintUtils.getAreaEdgePaint());
        }
        if (mArea != null) {
            // When the area is being dragged rather than sized, the frame is drawn shifted by the
            // distance from the press point.
            if (!mSelecting) canvas.translate(mMoveX - mDownX, mMoveY - mDownY);
            canvas.drawRect(mArea, PaintUtils.getAreaEdgePaint());
        }
        canvas.restore();
    }

    // ---- stroke strings ----

    private String toStrokes(boolean geometryOnly) {
        // Writes each path as =type#color#points#bounds#width#strokeType, where points are
        // x,y,pressure separated by semicolons, coordinates have one decimal, pressure two, and
        // bounds are rounded. The header holds the view size and used extent in stroke units, plus
        // pen width and density per stroke unit. No paths give an empty string rather than a bare
        // header.
        StringBuilder sb = new StringBuilder();
        float right = 0;
        float bottom = 0;
        for (PathInfo p : mPaths) {
            if (geometryOnly && !isGeometry(p.drawType)) continue;
            sb.append('=').append(p.drawType).append('#').append(p.color).append('#');
            for (int i = 0; i < p.pointsList.size(); i++) {
                PointInfo point = p.pointsList.get(i);
                if (i > 0) sb.append(';');
                sb.append(HandWritingCacheUtils.keepDecimalPoint1(point.x)).append(',')
                        .append(HandWritingCacheUtils.keepDecimalPoint1(point.y)).append(',')
                        .append(HandWritingCacheUtils.keepDecimalPoint(point.pressure, 2));
            }
            sb.append('#').append(Math.round(p.left)).append(',').append(Math.round(p.top)).append(',')
                    .append(Math.round(p.right)).append(',').append(Math.round(p.bottom))
                    .append('#').append(p.paintSizeThreshold).append('#').append(p.strokeType);
            // The extents start at 0 and grow to cover every written path.
            right = Math.max(right, p.right);
            bottom = Math.max(bottom, p.bottom);
        }
        if (sb.length() == 0) return "";
        float scale = getStrokesScaleOffset();
        return StrokeTools.wrapStrokes(Math.round(getWidth() / scale), Math.round(getHeight() / scale),
                Math.round(right), Math.round(bottom), STROKE_VERSION,
                HandWritingCacheUtils.keepDecimalPoint(mPaintSizeThreshold / scale, 2),
                HandWritingCacheUtils.keepDecimalPoint(mHelper.getDensity() / scale, 2), sb.toString());
    }

    /**
     * Reads the paths of a stroke string. With adopt the string's density sets this view's scale
     * (when no scale is set); otherwise points are converted to this view's stroke units.
     */
    private List<PathInfo> parse(String strokes, boolean geometryOnly, boolean adopt) {
        List<PathInfo> out = new ArrayList<>();
        // A null string gives an empty list, so restoreToImage then clears the board.
        if (strokes == null) return out;
        StrokeTools.parseStroke(strokes, new StrokeCallback() {
            // Converts the string's units to this view's units; it stays 1 when adopting or when a
            // stroke scale is already set.
            private float mFactor = 1;
            private float mThreshold;
            private PathInfo mPath;

            @Override
            public void onStrokeVersion(String version) {
            }

            @Override
            public void onStrokeDensity(float density) {
                // A zero density reads as 1, so the factor below never divides by zero.
                density = density == 0 ? 1 : density;
                // A stroke scale already set wins, and the string's density is then ignored
                // entirely.
                if (mHelper.getStrokesScaleOffset() > 0) return;
                if (adopt) mHelper.setStrokesDensity(density);
                else mFactor = mHelper.getStrokesDensity() / density;
            }

            @Override
            public void onStrokeRange(float left, float top, float right, float bottom) {
            }

            @Override
            public void onHeaderStrokePaintSizeThreshold(float threshold) {
                mThreshold = threshold;
            }

            @Override
            public void onStartParseStrokePath(int pathIndex, String path) {
                mPath = new PathInfo();
                mPath.pointsList = new ArrayList<>();
                // Starts from the header width, which the path's own width replaces when it is
                // positive.
                mPath.paintSizeThreshold = Math.max(0, mThreshold * mFactor);
            }

            @Override
            public void onEndParseStrokePath(int pathIndex, String path) {
                // Paths with no points, and non-shapes when only shapes are wanted, are skipped;
                // bounds are recomputed instead of taken from the string's path ranges.
                if (!mPath.pointsList.isEmpty() && (!geometryOnly || isGeometry(mPath.drawType))) {
                    setBounds(mPath);
                    out.add(mPath);
                }
            }

            @Override
            public void onStrokePathDrawType(int pathIndex, int drawType) {
                mPath.drawType = drawType;
            }

            @Override
            public void onStrokePathRange(int pathIndex, float left, float top, float right, float bottom) {
            }

            @Override
            public void onStrokePathStrokeType(int pathIndex, int strokeType) {
                mPath.strokeType = strokeType;
            }

            @Override
            public void onStrokePathPaintSizeThreshold(int pathIndex, float threshold) {
                if (threshold > 0) mPath.paintSizeThreshold = threshold * mFactor;
            }

            @Override
            public void onStrokePathColor(int pathIndex, int color) {
                mPath.color = color;
            }

            @Override
            public void onStrokePoint(int pathIndex, int pointIndex, float x, float y, float pressure) {
                // Only the coordinates are scaled; pressure is kept as read.
                mPath.pointsList.add(new PointInfo(x * mFactor, y * mFactor, pressure));
            }
        });
        return out;
    }
}
