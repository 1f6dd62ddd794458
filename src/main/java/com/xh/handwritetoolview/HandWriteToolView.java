/*
 * A horizontal toolbar that switches an attached HandWritingView between pen, eraser and
 * shape-drawing modes, and feeds it the chosen colour, stroke size and draw type. Clicks on the
 * three button containers, and picks from three lazily created PaintsPopupWindow instances, end in
 * dispatchDrawTypeChangeListener. That method records the last type and eraser flag and pushes the
 * settings to the writing view when one is set. Pen-style choices are kept in defaultDrawType and
 * defaultIsEraser, while shape choices are dispatched without touching them, so onReset can return
 * to the pen or eraser mode after the writing view reports a shape saved or cancelled. Font-size
 * picks and repeated button clicks are forwarded to optional listeners.
 */
package com.xh.handwritetoolview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.handwritetoolview.paints.PaintsPopupWindow;
import com.xh.handwritetoolview.paints.ToolsType;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写视图工具栏
 */
public class HandWriteToolView extends LinearLayout implements View.OnClickListener, PaintsPopupWindow.OnItemClickListener, HandWritingView.IGeometryViewListener {

    /**
     * Host context; every constructor path sets it before init runs, because init inflates the
     * layout and resolves colours through it.
     */
    private Context context;
    // 是否默认选择了橡皮擦
    private boolean defaultIsEraser = false;
    // 默认加载的是哪个形状
    private DrawType defaultDrawType = DEFAULT_DRAW_TYPE;
    private ImageView ivEraser;
    private FrameLayout flGeometry;
    private FrameLayout flPen;
    private ImageView ivGeometry;
    private ImageView ivPen;
    // 当前选中颜色
    private int selectColorId = -1;
    // 笔画大小
    private int penSize = -1;
    private FrameLayout flEraser;
    private PaintsPopupWindow pwPaint;
    private PaintsPopupWindow pwTools;
    private PaintsPopupWindow pwEraser;
    /**
     * Indicator for the current colour and pen draw type; it is updated by setColor, colour picks
     * and the pen-type items, but not by shape picks.
     */
    private LineTypeView lineType; // 选择的UI显示 View

    /**
     * Target of every dispatch; while it is null, dispatches only record lastDrawType and
     * lastIsEraser.
     */
    private HandWritingView handWritingView;

    /**
     * Both stay null until the first dispatch, which init performs, so after construction they
     * hold the last mode pushed; lastDrawType can be a shape type, unlike defaultDrawType.
     */
    private Boolean lastIsEraser = null;
    private DrawType lastDrawType = null;
    private String logFileId = null;


    /**
     * Equal to FONT_LARGE and IMAGE_LARGE, the pair sent for the BIG item.
     */
    public static final int DEFAULT_FONT_LARGE = 32;

    public static final float DEFAULT_IMAGE_LARGE = 1.1f;

    public static final DrawType DEFAULT_DRAW_TYPE = DrawType.CURVE;

    /**
     * Font and image size pairs sent from onItemClick: BIG gives 32 and 1.1, GREAT gives 42 and
     * 1.8, SUPER_BIG gives 52 and 2.5.
     */
    public static final float IMAGE_LARGE = 1.1f;
    public static final float IMAGE_LARGE1 = 1.8f;
    public static final float IMAGE_LARGE2 = 2.5f;

    public static final int FONT_LARGE = 32;
    public static final int FONT_LARGE1 = 42;
    public static final int FONT_LARGE2 = 52;


    /**
     * Only this constructor calls init; the two shorter ones chain here, so init runs once per
     * instance with context already set.
     */
    public HandWriteToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    public HandWriteToolView(Context context) {
        this(context, null);
        this.context = context;
    }

    public HandWriteToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    // 颜色的集合
    private List<Integer> showColors = new ArrayList<>();

    /**
     * Builds the toolbar from the layout and puts it in its starting state. setMoreColor(false)
     * fills showColors with six colours, and the first becomes the selected pen colour. The
     * dispatch then records CURVE in pen mode; lastDrawType is still null, so currentIsTools
     * reports false. No writing view is attached yet, so nothing is pushed to one here.
     */
    private void init() {
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paints_view, this, false);
        addView(view);

        ivEraser = view.findViewById(R.id.iv_pv_eraser);
        flGeometry = view.findViewById(R.id.fl_pv_geometry);
        flPen = view.findViewById(R.id.fl_pv_pen);
        flEraser = view.findViewById(R.id.fl_pv_eraser);
        ivGeometry = view.findViewById(R.id.iv_pv_geometry);
        ivPen = view.findViewById(R.id.iv_pv_pen);
        lineType = view.findViewById(R.id.line_type);

        // Listeners go only on the containers; onClick also accepts the inner image ids.
        flPen.setOnClickListener(this);
        flEraser.setOnClickListener(this);
        flGeometry.setOnClickListener(this);

        setMoreColor(false);

        // get(0) relies on the list just built by setMoreColor being non-empty.
        selectColorId = showColors.get(0);
        lineType.setColor(selectColorId);
        dispatchDrawTypeChangeListener(defaultDrawType, false, currentIsTools());
        selectPen();
    }

    /**
     * Changes only the indicator colour; selectColorId and the writing view keep the old colour.
     */
    public void setColor(int selectColor) {
        lineType.setColor(selectColor);
    }


    /**
     * A first click on the pen or eraser switches mode, and a click on a button that is already
     * selected opens its popup instead. The geometry button always opens the shape popup; the mode
     * changes only once a shape is picked in onItemClick.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_pv_pen || vId == R.id.fl_pv_pen) {
            // 点击钢笔
            if (ivPen.isSelected() || flPen.isSelected()) {
                // 第二次点击 ， 显示popuwindow
                dispatchSelectedChangedListener(v);
                // The dismiss listener set in showPopPaint switches back to pen mode, and that
                // dispatch is how a colour or size picked in the popup reaches the writing view.
                showPopPaint();
            } else {
                // 第一次点击
                selectPen();
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(defaultDrawType, false, currentIsTools());
            }
        } else if (vId == R.id.iv_pv_eraser || vId == R.id.fl_pv_eraser) {
            // 点击橡皮擦
            if (ivEraser.isSelected() || flEraser.isSelected()) {
                // 第二次点击 ， 显示popuwindow
                showPopEraser();
            } else {
                // 第一次点击
                selectEraser();
                defaultIsEraser = true;
                dispatchDrawTypeChangeListener(defaultDrawType, true, currentIsTools());
                // With defaultIsEraser now true, onReset selects the eraser again and dispatches
                // eraser mode a second time, this time with false as the saved-geometry flag.
                onReset(false);
            }
        } else if (vId == R.id.iv_pv_geometry || vId == R.id.fl_pv_geometry) {
            dispatchSelectedChangedListener(v);
            showPopTools();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        if(context == null || !(context instanceof Activity)){
            return ;
        }
        Activity activity = (Activity) context;
        if(!"com.xh.acldstu.module.answersheet.ui.impl.DoSheetWorkAct".equals(activity.getClass().getName())){
            return ;
        }
        try {
            View view = activity.getWindow().getCurrentFocus();
            if(view != null){
                InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(input != null){
                    input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the last dispatch was not eraser mode and its type is one of the ten shape
     * types listed. Pen types such as CURVE, LINE, DASH and DASHLINE give false, as do a null type
     * and eraser mode. Callers evaluate it before their own dispatch, so it describes the mode
     * being left.
     */
    public boolean currentIsTools() {
        if (lastIsEraser != null && lastIsEraser) {
            return false;
        }
        if (lastDrawType == null) {
            return false;
        }
        switch (lastDrawType) {
            case ARROW:
            case TRIANGLE:
            case RECTANGLE:
            case TRAPEZIUM:
            case OVAL:
            case COORDINATE:
            case NUMBER_AXIS:
            case CIRCLE:
            case ARC2:
            case CIRCLE_INCLUSIVE_CENTER:
                return true;
            default:
                return false;
        }
    }

    /**
     * 设置 选中的画笔颜色
     *
     * @param colorId color id
     */
    public void setSelectColor(int colorId) {
        // The argument is a colour resource id, resolved here to a colour value; onColorItemClick
        // receives the value itself. Choosing a colour also leaves eraser mode and pushes the
        // colour with the current pen type.
        selectColorId = getContext().getResources().getColor(colorId);
        lineType.setColor(selectColorId);
        defaultIsEraser = false;
        dispatchDrawTypeChangeListener(defaultDrawType, false, currentIsTools());
        if (pwPaint != null)
            pwPaint.setSelectColor(selectColorId);
    }


    /**
     * Rebuilds the palette as a new list. It holds four fixed colours, then two extra colours when
     * the flag is true or one other colour when it is false, then white, giving seven or six
     * entries.
     */
    public void setMoreColor(boolean anBoolean) {
        List<Integer> colors = new ArrayList<>();
        colors.add(getColorId(R.color.color_1749b3));
        colors.add(getColorId(R.color.color_006fff));
        colors.add(getColorId(R.color.color_00733b));
        colors.add(getColorId(R.color.color_60ba46));
        if (anBoolean) {
            colors.add(getColorId(R.color.color_ed2424));
            colors.add(getColorId(R.color.color_fa9d00));
        } else {
            colors.add(getColorId(R.color.color_8c1ef7));
        }
        colors.add(getColorId(R.color.white));
        // The field now points at this new list, which later setShowColors calls fill in place.
        showColors = colors;
        if (pwPaint != null)
            pwPaint.showMoreColor(colors);
    }

    public void addColors(List<Integer> colors) {

    }


    /**
     * 设置显示的颜色
     * @param colors
     */
    public void setShowColors(List<Integer> colors) {
        // Replaces the contents of the current list in place, while the popup receives the
        // caller's list.
        showColors.clear();
        showColors.addAll(colors);
        if (pwPaint != null)
            pwPaint.showMoreColor(colors);
    }

    /**
     * Resolves a colour resource to its colour value through the host context.
     */
    private int getColorId(int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * 弹出颜色选择框
     */
    private void showPopPaint() {
        if (ivPen == null) {
            return;
        }
        // Created once with the current colour and palette; later calls reuse it, so palette
        // changes reach it only through showMoreColor.
        if (pwPaint == null) {
            pwPaint = new PaintsPopupWindow(context, 0, selectColorId,showColors);
            pwPaint.setOnItemClickListener(this);
            pwPaint.showMoreArea(true);
        }
        if (pwPaint.isShowing()) {
            return;
        }
        pwPaint.show(ivPen);
        //监听框是否关闭
        pwPaint.setOnDismissListener(() -> {
            defaultIsEraser = false;
            dispatchDrawTypeChangeListener(defaultDrawType, false, currentIsTools());
        });
    }

    /**
     * 弹出图形工具选择框
     */
    private void showPopTools() {
        if (ivGeometry == null) {
            return;
        }
        // The first call builds the popup; later calls refresh its content through showTools
        // before showing it.
        if (pwTools == null) {
            pwTools = new PaintsPopupWindow(context, 1);
            pwTools.setOnItemClickListener(this);
        } else {
            pwTools.showTools();
        }
        if (pwTools.isShowing()) {
            return;
        }
        pwTools.show(ivGeometry);
    }

    /**
     * 弹出橡皮选择框
     */
    private void showPopEraser() {
        if (ivEraser == null) {
            return;
        }
        if (pwEraser == null) {
            // Created with mode 3 on the first repeated eraser click and reused afterwards.
            pwEraser = new PaintsPopupWindow(context, 3);
            pwEraser.setOnItemClickListener(this);
        }
        if (pwEraser.isShowing()) {
            return;
        }
        pwEraser.show(ivEraser);
    }

    // 在取消保存的时候
    @Override
    public void onCancelGeometry(HandWritingView view) {
        // When a shape is cancelled, the toolbar returns to the remembered pen or eraser mode,
        // except in ARC2 mode, which stays active. Example: pick LINE, then RECTANGLE, then
        // cancel; onReset selects the pen and dispatches LINE.
        try {
            if (lastDrawType != DrawType.ARC2) {
                onReset(false);
                LogUtils.v(logFileId, "取消保存切换到手写模式");
            }else{
                LogUtils.v(logFileId, "圆弧模式，不自动切换模式");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showException(e);
            LogUtils.v(logFileId, "【ERROR】取消保存切换到手写模式 -> " + e.getMessage());
        }
    }

    // 在保存的时候
    @Override
    public void onSaveGeometry(HandWritingView view) {
        try {
            if (lastDrawType != DrawType.ARC2) {
                // post queues the reset on the view's message queue, so it runs after this save
                // callback returns instead of inside it; the true flag is only logged by the
                // dispatch.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onReset(true);
                    }
                });
                LogUtils.v(logFileId, "自动保存切换到手写模式");
            }else{
                LogUtils.v(logFileId, "圆弧模式，不自动切换模式");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showException(e);
            LogUtils.v(logFileId, "【ERROR】自动保存切换到手写模式 -> " + e.getMessage());
        }
    }

    /**
     * Updates only the indicator and the stored colour; the writing view gets the colour on the
     * next dispatch, such as the one run when the colour popup closes.
     */
    @Override
    public void onColorItemClick(int color) {
        lineType.setColor(color);
        selectColorId = color;
    }


    /**
     * Pen-type items change defaultDrawType without dispatching, so the writing view keeps its old
     * type until the next dispatch. Shape items dispatch at once with their own type and leave
     * defaultDrawType alone, and onReset later returns to that type. ToolsType values not listed
     * here are ignored, and a null tag throws.
     */
    @Override
    public void onItemClick(ToolsType tag) {
        switch (tag) {
            case THIN:
            case NORMAL:
            case THICK:
            case STRONG_THICK:
                // Size items carry a dimension resource, converted here to pixels; penSize stays
                // -1 until one is picked and reaches the writing view on the next dispatch.
                penSize = getResources().getDimensionPixelOffset(tag.getObj());
                break;
            case CURVE:
                selectPen();
                defaultDrawType = DrawType.CURVE;
                lineType.setDrawType(defaultDrawType);
                break;
            case LINE:
                selectPen();
                defaultDrawType = DrawType.LINE;
                lineType.setDrawType(defaultDrawType);
                break;
            case DASH:
                selectPen();
                defaultDrawType = DrawType.DASH;
                lineType.setDrawType(defaultDrawType);
                break;
            case DASH_LINE:
                selectPen();
                defaultDrawType = DrawType.DASHLINE;
                lineType.setDrawType(defaultDrawType);
                break;
            case CLEAR_STROKES:
                // Clears the writing view's strokes if one is attached, then dispatches pen mode
                // with the current pen type.
                if (handWritingView != null)
                    handWritingView.clear();
                selectPen();
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(defaultDrawType, false, currentIsTools());
                break;
            // ARROW is handled as a pen type here and stored in defaultDrawType, although
            // currentIsTools counts it as a shape.
            case ARROW:
                selectPen();
                defaultDrawType = DrawType.ARROW;
                lineType.setDrawType(defaultDrawType);
                break;
            case NUMBER_AXIS:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_shuzhou);
                defaultIsEraser = false;
                // Shape picks pass null as the saved-geometry flag, which the dispatch only logs.
                dispatchDrawTypeChangeListener(DrawType.NUMBER_AXIS, false, null);
                break;
            case COORDINATE:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_zuobiaozhou);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.COORDINATE, false, null);
                break;
            case RECTANGLE:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_juxing);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.RECTANGLE, false, null);
                break;
            case TRIANGLE:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_sanjiaoxing);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.TRIANGLE, false, null);
                break;
            case RIGHT_CIRCLE:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_yuanxing);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.CIRCLE, false, null);
                break;
            case DOT_CIRCLE:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_yuanxin);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.CIRCLE_INCLUSIVE_CENTER, false, null);
                break;
            case ARC2:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_huxing);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.ARC2, false, null);
                break;
            case OVAL:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_tuoyuan);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.OVAL, false, null);
                break;
            case TRAPEZIUM:
                selectGeometry();
                ivGeometry.setImageResource(R.drawable.ic_tixing);
                defaultIsEraser = false;
                dispatchDrawTypeChangeListener(DrawType.TRAPEZIUM,false,null);
                break;
            // Sent only to the font-size listener; the drawing state is unchanged.
            case BIG:
                dispatchFontSizeChangeListener(FONT_LARGE, IMAGE_LARGE);
                break;
            case GREAT:
                dispatchFontSizeChangeListener(FONT_LARGE1, IMAGE_LARGE1);
                break;
            case SUPER_BIG:
                dispatchFontSizeChangeListener(FONT_LARGE2, IMAGE_LARGE2);
                break;
        }
    }

    // 分发绘制类型改变，同步到手写View
    private void dispatchDrawTypeChangeListener(DrawType drawType, boolean isEraser, Boolean isSavedGeometry) {
        LogUtils.d("", String.format("onDrawTypeChange( drawType = %s , isEraser = %s , isSavedGeometry = %s)", drawType, isEraser, isSavedGeometry));
        this.lastDrawType = drawType;
        this.lastIsEraser = isEraser;
        if (handWritingView != null) {
            if (isEraser) {
                // 橡皮擦
                handWritingView.setToRubber();
            } else {
                // 选择手写和形状绘制的时候
                handWritingView.setToWriting();
                handWritingView.setDrawType(drawType);
                handWritingView.setPenColor(selectColorId);
                handWritingView.setPaintSizeThreshold(penSize);
                handWritingView.setGeometryPaintColor(selectColorId);
            }
        }
    }

    /**
     * 设置手写的View
     */
    public void setHandWritingView(HandWritingView view) {
        // Registers this toolbar for save and cancel callbacks; the current mode is not pushed
        // here, so the new view receives it on the next dispatch.
        this.handWritingView = view;
        if (handWritingView != null)
            handWritingView.setGeometryViewListener(this);
    }

    public void setLogFileId(String logFileId) {
        this.logFileId = logFileId;
    }

    /**
     * The last dispatched type, which may be a shape type; it is null only before the first
     * dispatch.
     */
    public DrawType getCurrentDrawType() {
        return lastDrawType;
    }

    public Boolean currentIsEraser() {
        return lastIsEraser;
    }

    /**
     * 还原初始状态
     */
    public void onReset(Boolean isSavedGeometry) {
        // Returns to the remembered pen or eraser mode and defaultDrawType, dropping any shape
        // mode.
        if (defaultIsEraser) {
            selectEraser();
        } else {
            selectPen();
        }
        dispatchDrawTypeChangeListener(defaultDrawType, defaultIsEraser, isSavedGeometry);
    }

    /**
     * 还原初始状态
     */
    public void onResetDefault() {
        // Changes button selection only; nothing is dispatched, so the writing view keeps its
        // mode.
        selectPen();
    }

    // 选中笔的时候的工具
    private void selectPen() {
        // onClick checks the selection on these containers to tell a first click from a repeat.
        flEraser.setSelected(false);
        flGeometry.setSelected(false);
        flPen.setSelected(true);
        // Restores the generic shape icon, which shape picks replace, and clears the tools popup's
        // own selection when the popup exists.
        ivGeometry.setImageResource(R.drawable.ic_shape);
        if (pwTools != null) {
            pwTools.releaseDrawType();
        }
    }

    private void selectEraser() {
        // 橡皮擦的时候
        flEraser.setSelected(true);
        flGeometry.setSelected(false);
        flPen.setSelected(false);
        ivGeometry.setImageResource(R.drawable.ic_shape);
        if (pwTools != null) {
            pwTools.releaseDrawType();
        }
    }

    // 选中图形的按钮
    private void selectGeometry() {
        // Leaves the geometry icon alone; onItemClick sets it to the chosen shape right after.
        flEraser.setSelected(false);
        flGeometry.setSelected(true);
        flPen.setSelected(false);
    }

    /**
     * 工具栏点击更改监听
     */
    private OnSelectedChangedListener onSelectedChangedListener = null;

    /**
     * 分发选中更改监听
     *
     * @param v view
     */
    private void dispatchSelectedChangedListener(View v) {
        // Called for repeated pen clicks and for every geometry click.
        if (onSelectedChangedListener != null) {
            onSelectedChangedListener.onSelectedChanged(v);
        }
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged(View v);
    }


    /**
     * 界面字号图片更改监听
     */
    private OnFontSizeChangeListener onFontSizeChangeListener;

    /**
     * 分发字号/图片大小 改变监听
     *
     * @param fontSize 字号
     * @param imgSize  图片大小
     */
    private void dispatchFontSizeChangeListener(int fontSize, float imgSize) {
        // Called only from the BIG, GREAT and SUPER_BIG items.
        if (onFontSizeChangeListener != null) {
            onFontSizeChangeListener.onFontSizeChange(fontSize, imgSize);
        }
    }

    /**
     * 界面字号图片更改监听
     */
    public interface OnFontSizeChangeListener {
        void onFontSizeChange(int fontSize, float imgSize);
    }


    /**
     * 显示异常消息
     *
     * @param e exception
     */
    private void showException(Exception e) {
        if (e == null) {
            return;
        }
        if (e.getMessage() == null) {
        }
    }

    public void setOnFontSizeChangeListener(OnFontSizeChangeListener onFontSizeChangeListener) {
        this.onFontSizeChangeListener = onFontSizeChangeListener;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    public void release() {
        // Releases the writing view and drops the reference, so later dispatches only record
        // state.
        if (handWritingView != null) {
            handWritingView.release();
            handWritingView = null;
        }
    }

}
