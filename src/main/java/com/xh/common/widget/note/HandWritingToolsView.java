/*
 * Builds a toolbar of handwriting tools (a line-type and pen-color button, an eraser button, a
 * graphics button and optional scratch-paper, screenshot and photo buttons) and pushes the chosen
 * mode, shape and color into one HandWritingView, a list of them, or both. The layout and which
 * action buttons show are chosen from the toolType attribute in initView and initToolTypeView.
 * onClick routes every tap, including taps on rows inside the two lazily built popups, through
 * setBtnSelected, setHandWritingDrawType and setPenColor. The current choice is held in the
 * selected*Id fields, and rows and buttons are re-highlighted from those fields. A handwriting
 * target must be attached with setHandWritingView or setHandWritingViews before taps do more than
 * show a toast; screenshot, photo and scratch-paper taps are passed on through the observer
 * interfaces.
 */
package com.xh.common.widget.note;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.common.util.ToastUtil;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the single click listener for its own buttons and for every row of both popups, so
 * onClick tells them apart by view id alone.
 */
public class HandWritingToolsView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = "HandWritingToolsView";

    /**
     * These three take part in exclusive selection through mToolViewList; the three ImageViews
     * below are action buttons that never join it.
     */
    private HandwritingToolBtn mBtnLineType;
    private HandwritingToolBtn mBtnRubber;
    private HandwritingToolBtn mBtnGraph;
    private ImageView mBtnAddScratchPaper;
    private ImageView mBtnScreenshot;
    private ImageView mBtnTakePhoto;

    /**
     * Each slot holds at most one observer; registering again replaces it, and an empty slot means
     * the matching tap only toggles state or does nothing.
     */
    private AddScratchPaperObserver mAddScratchPaperObserver;
    private ScreenshotObserver mScreenshotObserver;
    private TakePhotoObserver mTakePhotoObserver;

    /**
     * Both popups are created on first use and then reused; until then they are null, which is why
     * setInterceptTouchEvent checks before dismissing.
     */
    private PopupWindow mLineTypePopupWindow;
    private PopupWindow mGraphPopupWindow;

    /**
     * Last value passed to setWriteEnable, as reported by isWriteEnable; it is not reapplied to
     * views attached later.
     */
    private boolean writeEnable;

    /**
     * Every mode, shape and color change is applied to the single view first and then to each list
     * entry; either target, or both, may be set.
     */
    private HandWritingView mHandWritingView;
    private List<HandWritingView> mHandWritingViewList;

    private List<View> mToolViewList = new ArrayList<>();
    /**
     * Pen-color and line-type rows come from the line-type popup and graph rows from the graph
     * popup; all three lists stay empty until that popup is first built, so loops over them before
     * then do nothing.
     */
    private List<View> mPenColorViewList = new ArrayList<>();
    private List<View> mLineTypeBeanList = new ArrayList<>();
    private List<View> mGraphBeanList = new ArrayList<>();
    private OnPenColorChangeListener onPenColorChangeListener;

    /**
     * While true, dispatchTouchEvent swallows every event meant for this view and its children and
     * calls mInterceptTouchListener once per event.
     */
    private boolean isInterceptTouchEvent;
    private OnInterceptTouchListener mInterceptTouchListener;

    /**
     * Read only when the line-type popup is built, where it sets the visibility of the last
     * pen-color row.
     */
    private boolean isStudent;

    /**
     * Returning true without calling super consumes the event so no child button sees it; each
     * event of a gesture (down, every move, up) triggers onIntercept again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent: ");
        if (isInterceptTouchEvent) {
            if (mInterceptTouchListener != null) {
                mInterceptTouchListener.onIntercept();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Consumes the event while intercepting, the same rule dispatchTouchEvent applies one step
     * earlier.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: ");
        if (isInterceptTouchEvent) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Flag and listener are stored together, so passing a null listener still swallows touches but
     * reports nothing; turning interception on also closes either popup that is currently showing.
     */
    public void setInterceptTouchEvent(boolean intercepterTouchEvent, OnInterceptTouchListener listener) {
        this.isInterceptTouchEvent = intercepterTouchEvent;
        this.mInterceptTouchListener = listener;

        if (isInterceptTouchEvent) {
            // 隐藏已打开的画笔颜色弹框和图形弹框
            if (mLineTypePopupWindow != null && mLineTypePopupWindow.isShowing()) {
                mLineTypePopupWindow.dismiss();
            }
            if (mGraphPopupWindow != null && mGraphPopupWindow.isShowing()) {
                mGraphPopupWindow.dismiss();
            }
        }
    }

    /**
     * Because the layout is inflated with this view as root, inflate returns this view itself, so
     * background changes made through mConvertView land on the toolbar.
     */
    private View mConvertView;
    /**
     * Set from the toolType attribute, -1 when absent; 3 is the only value that picks the vertical
     * layout and the side-placed popups, and initToolTypeView configures -1 through 5 while any
     * other value leaves the layout as inflated.
     */
    private int mToolType; // 工具类型

    /**
     * These selected ids are view ids, not indexes, and are compared against getId() of tool
     * buttons and popup rows.
     */
    private int selectedToolId; // 选择的工具ID
    private int selectedLineTypeId; // 选择的线型ID
    private int selectedGraphicsId; // 选择的图形ID
    private int defaultPenColorRes; // 默认画笔颜色
    private int defaultPenDrawableRes;
    private TextView mSeparate;
    /**
     * relationOpen and noneFloatingView together gate the screenshot button: setButtonsClickEnable
     * enables it only when both are true, and setRelationOpen applies the same rule but only for
     * tool type 2.
     */
    private boolean relationOpen;
    private boolean noneFloatingView = true;

    /**
     * Index-aligned with penColorSelectViewIds: entry i is the color resource of pen-color row i,
     * and drawableRes[i] is that row's button drawable.
     */
    private int[] colorRes = {
            R.color.color_000000,
            R.color.color_999999,
            R.color.color_1749B3,
            R.color.color_006FFF,
            R.color.color_00733B,
            R.color.color_60BA46,
            R.color.color_FA9D00,
            R.color.color_ED2424};
    /**
     * The first eight entries line up with colorRes and the pen-color rows; index 10 is passed as
     * the first drawable each time initLineTypeColorIcon or resetUI rebuilds the line-type icon.
     */
    private int[] drawableRes = {
            R.drawable.shuxie_pen_black_btn,
            R.drawable.shuxie_pen_grey_btn,
            R.drawable.shuxie_pen_blue_btn_a,
            R.drawable.shuxie_pen_blue_btn_b,
            R.drawable.shuxie_pen_green_btn_a,
            R.drawable.shuxie_pen_green_btn_b,
            R.drawable.shuxie_pen_orange_btn,
            R.drawable.shuxie_pen_red_btn,
            R.drawable.pen_color_ffffff,
            R.drawable.pen_color_outer_1749b3,
            R.drawable.shuxie_pen_white_btn,
    };

    public HandWritingToolsView(Context context) {
        this(context, null);
    }

    public HandWritingToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so initView runs as part of construction with whatever
     * attributes were supplied, or none.
     */
    public HandWritingToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the two attributes, inflates the horizontal or vertical layout, makes this view the
     * click listener of all six buttons, then applies the tool-type styling, the default pen-color
     * icon and the initial line-type selection.
     */
    public void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HandWritingToolsView);
        // 索引1: 工具类型, 索引0: 画笔颜色
        mToolType = typedArray.getInt(R.styleable.HandWritingToolsView_toolType, -1);
        // An out-of-range index is not rejected here; initLineTypeColorIcon replaces it with its
        // fallback.
        int penColorIndex = typedArray.getInt(R.styleable.HandWritingToolsView_penColorIndex, 0);

        // Recycled only after both reads, since a recycled TypedArray must not be read again.
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.layout_handwriting_tools_view_horizontal;
        // Layout choice happens only here, so a later setToolType call cannot switch between
        // horizontal and vertical.
        if (mToolType == 3) {
            layoutId = R.layout.layout_handwriting_tools_view_vertical;
        }
        mConvertView = inflater.inflate(layoutId, this);
        mConvertView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mBtnLineType = mConvertView.findViewById(R.id.btn_handwriting_tools_view_line_type);
        mBtnRubber = mConvertView.findViewById(R.id.btn_handwriting_tools_view_rubber);
        mBtnGraph = mConvertView.findViewById(R.id.btn_handwriting_tools_view_graph);
        // Looked up on this view directly, which is the same tree mConvertView points at.
        mSeparate = findViewById(R.id.handwriting_tools_view_separate);
        mBtnAddScratchPaper = mConvertView.findViewById(R.id.btn_handwriting_tools_view_add_scratch_paper);
        mBtnScreenshot = mConvertView.findViewById(R.id.btn_handwriting_tools_view_screenshot);
        mBtnTakePhoto = mConvertView.findViewById(R.id.btn_handwriting_tools_view_take_photo);

        // Only the three drawing tools join the exclusive selection list; the action buttons are
        // toggled or left alone by onClick.
        mToolViewList.add(mBtnLineType);
        mToolViewList.add(mBtnRubber);
        mToolViewList.add(mBtnGraph);
        // Line type is the initial tool, so its button starts selected and the first tap on it
        // opens the popup instead of only selecting it.
        selectedToolId = R.id.btn_handwriting_tools_view_line_type;
        mBtnLineType.setOnClickListener(this);
        mBtnRubber.setOnClickListener(this);
        mBtnGraph.setOnClickListener(this);
        mBtnAddScratchPaper.setOnClickListener(this);
        mBtnScreenshot.setOnClickListener(this);
        mBtnTakePhoto.setOnClickListener(this);

        initToolTypeView();
        initLineTypeColorIcon(penColorIndex);
        setToolBtnSelected(selectedToolId);
    }

    /**
     * Sets the background, tool icons and which action buttons show for mToolType; -1, 1, 2 and 4
     * share the setClickDrawable styling, 0, 3 and 5 style the eraser and graph buttons
     * themselves, and unknown values change nothing.
     */
    private void initToolTypeView() {
        switch (mToolType) {
            case -1:
                mSeparate.setVisibility(GONE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(GONE);
                mBtnTakePhoto.setVisibility(GONE);
                setClickDrawable();
                break;
            case 0:
                mConvertView.setBackgroundResource(R.drawable.shape_bg_hand_writing_tool_view_black);
                mBtnRubber.setToolDrawable(R.drawable.shape_head2_rubber_selector);
                mBtnGraph.setToolDrawable(R.drawable.shape_head2_graph_selector, R.drawable.isopen_white, R.drawable.isclose_white);
                mSeparate.setVisibility(GONE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(GONE);
                mBtnTakePhoto.setVisibility(GONE);
                break;
            case 1:
                mSeparate.setVisibility(VISIBLE);
                mBtnAddScratchPaper.setVisibility(VISIBLE);
                mBtnScreenshot.setVisibility(GONE);
                mBtnTakePhoto.setVisibility(GONE);
                setClickDrawable();
                mBtnAddScratchPaper.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_scratch_paper_selector));
                break;
            case 2:
                mSeparate.setVisibility(VISIBLE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(VISIBLE);
                mBtnTakePhoto.setVisibility(VISIBLE);
                setClickDrawable();
                mBtnScreenshot.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_screenshot_selector));
                mBtnTakePhoto.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_take_photo_selector));
                break;
            case 3:
                mSeparate.setVisibility(VISIBLE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(VISIBLE);
                mBtnTakePhoto.setVisibility(VISIBLE);
                mBtnRubber.setToolDrawable(R.drawable.shape_head1_rubber_selector);
                mBtnGraph.setToolDrawable(R.drawable.shape_head1_graph_selector, R.drawable.isopen_blue, R.drawable.isclose_blue);
                mBtnScreenshot.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_screenshot_selector));
                mBtnTakePhoto.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_take_photo_selector));
                break;
            case 4:
                mSeparate.setVisibility(VISIBLE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(GONE);
                mBtnTakePhoto.setVisibility(VISIBLE);
                setClickDrawable();
                mBtnTakePhoto.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(R.drawable.shape_take_photo_selector));
                break;
            case 5:
                mConvertView.setBackgroundResource(R.color.color_00000000);
                mBtnRubber.setToolDrawable(R.drawable.shape_head1_rubber_selector);
                mBtnGraph.setToolDrawable(R.drawable.shape_head1_graph_selector, R.drawable.isopen_blue, R.drawable.isclose_blue);
                mSeparate.setVisibility(GONE);
                mBtnAddScratchPaper.setVisibility(GONE);
                mBtnScreenshot.setVisibility(GONE);
                mBtnTakePhoto.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a pen-color index to the selected row id, the default color and drawable, and the
     * line-type icon; indexes outside 0..7 (the length of penColorSelectViewIds) fall back to 3,
     * so index 9 falls back to 3 even though drawableRes has an entry 9.
     */
    private void initLineTypeColorIcon(int penColorIndex) {
        if (penColorIndex >= 0 && penColorIndex < penColorSelectViewIds.length) {
            selectedPenColorId = penColorSelectViewIds[penColorIndex];
        } else {
            // 默认蓝色
            selectedPenColorId = penColorSelectViewIds[3];
            penColorIndex = 3;
        }
        // These defaults are what resetUI, setHandWritingView and setHandWritingViews later apply
        // to the targets.
        defaultPenColorRes = colorRes[penColorIndex];
        defaultPenDrawableRes = drawableRes[penColorIndex];
        if (mToolType==0){
            // Only the icon is rebuilt; selection state and attached views are left as they are.
            mBtnLineType.setToolDrawable(drawableRes[10], drawableRes[penColorIndex], 0, 0);
        }else {
            mBtnLineType.setToolDrawable(drawableRes[10], drawableRes[penColorIndex], 0, 0);
        }
    }

    /**
     * Selects the tool button whose id matches and deselects the rest; an id that matches none
     * leaves all three deselected.
     */
    private void setToolBtnSelected(int toolBtnId) {
        for (View toolView : mToolViewList) {
            toolView.setSelected(toolBtnId == toolView.getId());
        }
    }

    /**
     * Shared styling for the tool types that call it: a background shape plus single-drawable
     * eraser and graph icons.
     */
    private void setClickDrawable() {
        mConvertView.setBackgroundResource(R.drawable.shape_bg_hand_writing_tool_view_blue);
        mBtnRubber.setToolDrawable(R.drawable.shape_head1_rubber_selector);
        mBtnGraph.setToolDrawable(R.drawable.shape_head1_graph_selector);
    }

    public void setConvertViewBackground(int resId) {
        mConvertView.setBackgroundResource(resId);
    }

    /**
     * Reapplies the tool-type styling on the existing layout, then sets the scratch-paper button's
     * selected state.
     */
    public void setToolType(int toolType, boolean isSelected) {
        setToolType(toolType);
        mBtnAddScratchPaper.setSelected(isSelected);
    }

    /**
     * Only restyles and shows or hides buttons on the layout inflated in initView, so switching to
     * or from type 3 here does not change orientation; popups already built also keep the
     * background picked when they were created.
     */
    public void setToolType(int toolType) {
        this.mToolType = toolType;
        initToolTypeView();
    }

    public void setScratchPaperSelected(boolean isSelected) {
        mBtnAddScratchPaper.setSelected(isSelected);
    }

    /**
     * Set by initLineTypeColorIcon and read by the setPenColor calls made during popup creation
     * and in resetUI; tapping a color row does not change it, so resetUI returns to this default.
     */
    private int selectedPenColorId; // 选择的笔颜色ID
    /**
     * Pen-color row ids in the line-type popup, in the same order as colorRes and the first eight
     * drawableRes entries.
     */
    private final int[] penColorSelectViewIds = new int[]{
            R.id.shape_hand_writing_pen_color_000000,
            R.id.shape_hand_writing_pen_color_999999,
            R.id.shape_hand_writing_pen_color_1749B3,
            R.id.shape_hand_writing_pen_color_006FFF,
            R.id.shape_hand_writing_pen_color_00733B,
            R.id.shape_hand_writing_pen_color_60BA46,
            R.id.shape_hand_writing_pen_color_FA9D00,
            R.id.shape_hand_writing_pen_color_ED2424,
    };

    /**
     * Dispatches by view id: three tool buttons, three action buttons, four line-type rows and
     * seven graph rows, with any other id treated as a pen-color row; every path past the first
     * check ends by reporting the click to the Sensors analytics helper.
     */
    @Override
    public void onClick(View v) {

        // With no handwriting target attached, a tap only shows a toast; the click is still
        // tracked before returning, as on the normal path.
        if (mHandWritingView == null && mHandWritingViewList == null) {
            ToastUtil.showToastMessage("手写控件未初始化!");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if(id == R.id.btn_handwriting_tools_view_line_type){
            // The popup is built before setBtnSelected so the line-type rows exist when it looks
            // up selectedLineTypeId; v.isSelected() is read before the selection changes, so the
            // popup opens only if this was already the active tool, and tapping it while the
            // eraser is active just switches back to the pen.
            showLineTypePopupWindow(v.isSelected());
            setBtnSelected(id);
        }else if(id == R.id.btn_handwriting_tools_view_graph){
            // The graph popup opens on every tap and is built first, which also sets
            // selectedGraphicsId; on the first tap setBtnSelected therefore finds the arrow row
            // and applies mode 2 with DrawType.ARROW.
            showGraphPopupWindow();
            setBtnSelected(id);
        }else if(id == R.id.btn_handwriting_tools_view_rubber) {
            // The eraser has no popup; setBtnSelected maps it to mode 1.
            setBtnSelected(id);

        }else if(id == R.id.btn_handwriting_tools_view_add_scratch_paper){
            // The observer is told before the selected state flips, so it sees the state from
            // before the tap.
            if (mAddScratchPaperObserver != null) {
                mAddScratchPaperObserver.onClicked();
            }
            mBtnAddScratchPaper.setSelected(!mBtnAddScratchPaper.isSelected());

        }else if(id == R.id.btn_handwriting_tools_view_screenshot){
            if (mScreenshotObserver != null) {
                mScreenshotObserver.onScreenshotClicked();
            }

        }else if(id == R.id.btn_handwriting_tools_view_take_photo){
            if (mTakePhotoObserver != null) {
                mTakePhotoObserver.onTakePhotoClicked();
            }

        }else if(id == R.id.iv_pen_line_shuxie){
            // 手写曲线
            setHandWritingDrawType(id, 0, DrawType.CURVE);

        }else if(id == R.id.iv_pen_line_zhixian){
            // 手写直线
            setHandWritingDrawType(id, 0, DrawType.LINE);

        }else if(id == R.id.iv_pen_line_xuxian){
            // 手写虚线
            setHandWritingDrawType(id, 0, DrawType.DASH);

        }else if(id == R.id.iv_pen_line_xuzhi){
            // 手写虚直线
            setHandWritingDrawType(id, 0, DrawType.DASHLINE);

        }else if(id == R.id.iv_graphics_line_with_arrow){
            // 图形 带箭头的直线
            setHandWritingDrawType(id, 2, DrawType.ARROW);
            // Graph rows are created together with this window, so it exists here; closing it
            // fires the dismiss listener, which resets the graph button's open state.
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_one_dimensional_coordinate_system){
            // 图形 一维坐标系
            setHandWritingDrawType(id, 2, DrawType.NUMBER_AXIS);
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_two_dimensional_coordinate_system){
            // 图形 二维坐标系
            setHandWritingDrawType(id, 2, DrawType.COORDINATE);
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_triangle){
            // 图形 三角形
            setHandWritingDrawType(id, 2, DrawType.TRIANGLE);
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_trapezoidal){
            // 图形 梯形
            setHandWritingDrawType(id, 2, DrawType.TRAPEZIUM);
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_rectangle){
            // 图形 矩形
            setHandWritingDrawType(id, 2, DrawType.RECTANGLE);
            mGraphPopupWindow.dismiss();

        }else if(id == R.id.iv_graphics_circular){
            // 图形 圆形
            setHandWritingDrawType(id, 2, DrawType.OVAL);
            mGraphPopupWindow.dismiss();

        }else{
            // Only pen-color rows are left for this branch, and they live in the line-type popup,
            // so that window already exists; choosing a color closes it, while choosing a line
            // type above leaves it open.
            setPenColor(id);
            mLineTypePopupWindow.dismiss();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }

    /**
     * Builds the popup on first call, tagging color rows with their color resource as plain tag
     * and their drawable under R.id.tag_tool_color_drawable, and line-type rows with their
     * DrawType; it is built even when isSelected is false so the row lists are ready for
     * setBtnSelected, but shown only when true.
     */
    private void showLineTypePopupWindow(boolean isSelected) {
        if (mLineTypePopupWindow == null) {

            View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_correct_papers_line_type_popup_window, null, false);

            // Type 3 gets a different popup background, decided once at creation.
            if (mToolType == 3) {
                popup.setBackgroundResource(R.drawable.pen_color_select_bg2);
            }

            for (int i = 0; i < penColorSelectViewIds.length; i++) {
                View penColorView = popup.findViewById(penColorSelectViewIds[i]);
                penColorView.setTag(colorRes[i]);
                penColorView.setTag(R.id.tag_tool_color_drawable, drawableRes[i]);
                mPenColorViewList.add(penColorView);
                // The last color row's visibility follows isStudent only at creation, so
                // setRedPenColorVisibility has to be called before the first tap on the line-type
                // button.
                if (i == penColorSelectViewIds.length - 1) {
                    penColorView.setVisibility(isStudent ? GONE : VISIBLE);
                }
                penColorView.setOnClickListener(this);
            }

            for (int i = 0; i < penLineTypeViewIds.length; i++) {
                PenShapeSelectView penShapeSelectView = popup.findViewById(penLineTypeViewIds[i]);
                penShapeSelectView.setTag(lineDrawType[i]);
                mLineTypeBeanList.add(penShapeSelectView);
                penShapeSelectView.setOnClickListener(this);
            }
            // Initial row choices are set as the popup is built; setPenColor then highlights the
            // default color row, updates the icon and pushes that color to the targets and the
            // listener.
            selectedLineTypeId = R.id.iv_pen_line_shuxie;
            setPenColor(selectedPenColorId);

            mLineTypePopupWindow = new PopupWindow(popup, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 设置背景色
            mLineTypePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // With a background drawable set, outside-touchable lets a tap outside the window
            // dismiss it, which fires the dismiss listener below.
            mLineTypePopupWindow.setOutsideTouchable(true);
            mLineTypePopupWindow.setTouchable(true);
            // Every dismissal, from a color tap or an outside tap, resets the line-type button's
            // open state.
            mLineTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lineTypeBtnOpenStateChanged(false);
                }
            });
        }

        if (isSelected) {
            if (mToolType == 3) {
                // In the vertical layout an x offset of one button width puts the window to the
                // right of the button and a y offset of minus its height lifts it level with the
                // button's top; otherwise it drops below, shifted left by one and a half widths,
                // so a 40 px button gives an x offset of -60.
                mLineTypePopupWindow.showAsDropDown(mBtnLineType, mBtnLineType.getWidth(), -mBtnLineType.getHeight());
            } else {
                mLineTypePopupWindow.showAsDropDown(mBtnLineType, -mBtnLineType.getWidth() * 3 / 2, 0);
            }
            lineTypeBtnOpenStateChanged(true);
        }
    }

    /**
     * Applies a tool button choice: highlights it, picks a draw mode and the DrawType of the
     * remembered row, then pushes both to the targets. Mode 1 is the eraser; line type gives mode
     * 0, and graph gives mode 2 only when a row matches selectedGraphicsId, otherwise mode 0 with
     * a null DrawType.
     */
    private void setBtnSelected(int id) {

        // Only the single view is re-enabled here; views in mHandWritingViewList are not touched.
        if (mHandWritingView != null) {
            mHandWritingView.setCanDraw(true);
        }
        setToolBtnSelected(id);
        // This starting value is kept only by the eraser branch; every other branch overwrites it.
        int drawMode = 1;
        List<View> drawTypeBeanList = null;

        DrawType drawType = null;
        if (R.id.btn_handwriting_tools_view_rubber == id) {
            drawMode = 1;

        } else if (R.id.btn_handwriting_tools_view_line_type == id) {
            drawMode = 0;
            drawTypeBeanList = mLineTypeBeanList;

            // Selects the remembered row and takes its tag as the DrawType; while the list is
            // empty, drawType stays null.
            for (View drawTypeBean : drawTypeBeanList) {
                if (drawTypeBean.getId() == selectedLineTypeId) {
                    drawTypeBean.setSelected(true);
                    drawType = (DrawType) drawTypeBean.getTag();
                } else {
                    drawTypeBean.setSelected(false);
                }
            }

        } else if (R.id.btn_handwriting_tools_view_graph == id) {
            // 仅在找到已选图形时才切换为图形模式
            drawMode = 0;
            drawTypeBeanList = mGraphBeanList;

            for (View drawTypeBean : drawTypeBeanList) {
                if (drawTypeBean.getId() == selectedGraphicsId) {
                    drawTypeBean.setSelected(true);
                    drawType = (DrawType) drawTypeBean.getTag();
                    drawMode = 2;
                } else {
                    drawTypeBean.setSelected(false);
                }
            }
        } else {
            drawMode = 0;
        }

        // 设置画笔类型
        setHandWritingDrawType(drawMode, drawType);

    }

    /**
     * Builds the graph popup on first call, tagging each row with its DrawType and defaulting
     * selectedGraphicsId to the arrow row; unlike the line-type popup it is shown on every call.
     */
    private void showGraphPopupWindow() {
        if (mGraphPopupWindow == null) {

            View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_correct_papers_graph_popup_window, null, false);
            if (mToolType == 3) {
                popup.setBackgroundResource(R.drawable.tuxing_bg2);
            }
            for (int i = 0; i < graphicsViewIds.length; i++) {
                View graphicsView = popup.findViewById(graphicsViewIds[i]);
                graphicsView.setTag(graphicsDrawType[i]);
                mGraphBeanList.add(graphicsView);
                graphicsView.setOnClickListener(this);
            }
            selectedGraphicsId = R.id.iv_graphics_line_with_arrow;

            mGraphPopupWindow = new PopupWindow(popup, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 设置背景色
            mGraphPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mGraphPopupWindow.setOutsideTouchable(true);
            mGraphPopupWindow.setTouchable(true);
            mGraphPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    graphBtnOpenStateChanged(false);
                }
            });
        }

        if (mToolType == 3) {
            mGraphPopupWindow.showAsDropDown(mBtnGraph, mBtnGraph.getWidth(), -mBtnGraph.getHeight());
        } else {
            // Outside the vertical layout the window drops below the button, shifted left by two
            // widths, so a 40 px button gives an x offset of -80; type 3 places it to the right,
            // level with the button's top.
            mGraphPopupWindow.showAsDropDown(mBtnGraph, -mBtnGraph.getWidth() * 2, 0);
        }
        graphBtnOpenStateChanged(true);

    }

    /**
     * Records the tapped row under the id for its mode (0 for line types, 2 for graphics; other
     * modes record nothing), then applies the mode and type.
     */
    private void setHandWritingDrawType(int selectedId, int drawMode, DrawType drawType) {

        if (drawMode == 0) {
            selectedLineTypeId = selectedId;

        } else if (drawMode == 2) {
            selectedGraphicsId = selectedId;
        }

        setHandWritingDrawType(drawMode, drawType);
    }

    /**
     * Row ids of the line-type popup, index-aligned with lineDrawType.
     */
    private int[] penLineTypeViewIds = new int[]{
            R.id.iv_pen_line_shuxie,
            R.id.iv_pen_line_zhixian,
            R.id.iv_pen_line_xuxian,
            R.id.iv_pen_line_xuzhi,};

    private DrawType[] lineDrawType = new DrawType[]{
            DrawType.CURVE,
            DrawType.LINE,
            DrawType.DASH,
            DrawType.DASHLINE
    };

    /**
     * Walks the pen-color rows, selecting only the one with this id; for that row it sets the
     * line-type icon from the drawable tag, resolves the color from the resource tag and sends it
     * to every target and the listener. Before the line-type popup exists the list is empty and
     * only the final setSelected runs.
     */
    private void setPenColor(int id) {

        for (View penColorView : mPenColorViewList) {

            if (id == penColorView.getId()) {
                mBtnLineType.setToolDrawable(0, (Integer) penColorView.getTag(R.id.tag_tool_color_drawable), 0, 0);
                penColorView.setSelected(true);
                int res = (int) penColorView.getTag();
                int color = getResources().getColor(res);

                if (mHandWritingView != null) {
                    mHandWritingView.setPenColor(color);
                    mHandWritingView.setGeometryPaintColor(color);
                }
                if (mHandWritingViewList != null) {
                    for (HandWritingView handWritingView : mHandWritingViewList) {
                        handWritingView.setPenColor(color);
                        handWritingView.setGeometryPaintColor(color);
                    }
                }

                if (onPenColorChangeListener != null) {
                    onPenColorChangeListener.onPenColorChange(color);
                }

            } else {
                penColorView.setSelected(false);
            }
        }
        // Marks the line-type button selected directly, without going through setToolBtnSelected.
        mBtnLineType.setSelected(true);

    }

    /**
     * Compares a stored color value with each resolved palette color; on a match it applies the
     * color, rebuilds the defaults from that index and calls resetUI, which makes it the new reset
     * default. Nothing happens when no single view is attached or the color is not in the palette.
     */
    public void setPenColorHistory(int color) {
        if (mHandWritingView != null) {
            for (int i = 0; i < colorRes.length; i++) {
                int tc = getResources().getColor(colorRes[i]);
                if (tc == color) {
                    mHandWritingView.setPenColor(color);
                    mHandWritingView.setGeometryPaintColor(color);
                    initLineTypeColorIcon(i);
                    resetUI();
                }
            }
        }
    }

    private void lineTypeBtnOpenStateChanged(boolean isOpen) {
        mBtnLineType.setOpenStateChanged(isOpen);
    }

    /**
     * Row ids of the graph popup, index-aligned with graphicsDrawType.
     */
    private int[] graphicsViewIds = new int[]{
            R.id.iv_graphics_line_with_arrow,
            R.id.iv_graphics_one_dimensional_coordinate_system,
            R.id.iv_graphics_two_dimensional_coordinate_system,
            R.id.iv_graphics_triangle,
            R.id.iv_graphics_trapezoidal,
            R.id.iv_graphics_rectangle,
            R.id.iv_graphics_circular,};

    private DrawType[] graphicsDrawType = new DrawType[]{
            DrawType.ARROW,
            DrawType.NUMBER_AXIS,
            DrawType.COORDINATE,
            DrawType.TRIANGLE,
            DrawType.TRAPEZIUM,
            DrawType.RECTANGLE,
            DrawType.OVAL,
    };

    /**
     * Returns early with no target attached; otherwise re-highlights rows for modes 0 and 2 from
     * the selected ids, then sets each target, where mode 1 switches to the eraser and ignores
     * drawType and any other mode switches to writing with drawType as given.
     */
    private void setHandWritingDrawType(int drawMode, DrawType drawType) {

        if (mHandWritingView == null && mHandWritingViewList == null) {
            return;
        }

        // 清空当前画笔状态,重新选中
        if (drawMode == 0) {
            for (View lineTypeBean : mLineTypeBeanList) {
                boolean isSelected = selectedLineTypeId == lineTypeBean.getId();
                lineTypeBean.setSelected(isSelected);
            }
        } else if (drawMode == 2) {
            for (View setGraphicsBean : mGraphBeanList) {
                boolean isSelected = selectedGraphicsId == setGraphicsBean.getId();
                setGraphicsBean.setSelected(isSelected);
            }
        }

        if (mHandWritingView != null) {
            if (drawMode == 1) {
                mHandWritingView.setToRubber();
            } else {
                mHandWritingView.setToWriting();
                mHandWritingView.setDrawType(drawType);
            }
        }
        if (mHandWritingViewList != null) {
            for (HandWritingView handWritingView : mHandWritingViewList) {
                if (drawMode == 1) {
                    handWritingView.setToRubber();
                } else {
                    handWritingView.setToWriting();
                    handWritingView.setDrawType(drawType);
                }
            }
        }
    }

    private void graphBtnOpenStateChanged(boolean isOpen) {
        mBtnGraph.setOpenStateChanged(isOpen);
    }

    /**
     * Restores the starting state: line-type tool, curve row, arrow row and default pen color,
     * applied to all targets. setPenColor runs last to highlight the default color row and refresh
     * the icon once the popup exists; it sends the same default color a second time.
     */
    public void resetUI() {

        // 重置画笔相关UI图标选中状态
        selectedToolId = R.id.btn_handwriting_tools_view_line_type;
        selectedLineTypeId = R.id.iv_pen_line_shuxie;
        selectedGraphicsId = R.id.iv_graphics_line_with_arrow;
        mBtnLineType.setToolDrawable(drawableRes[10], defaultPenDrawableRes, 0, 0);
        setToolBtnSelected(selectedToolId);

        // 初始化画笔
        int defaultColor = getResources().getColor(defaultPenColorRes);

        if (mHandWritingView != null) {
            mHandWritingView.setToWriting();
            mHandWritingView.setDrawType(DrawType.CURVE);
            mHandWritingView.setPenColor(defaultColor);
            mHandWritingView.setGeometryPaintColor(defaultColor);
        }
        if (mHandWritingViewList != null) {
            for (HandWritingView handWritingView : mHandWritingViewList) {
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.CURVE);
                handWritingView.setPenColor(defaultColor);
                handWritingView.setGeometryPaintColor(defaultColor);
            }
        }

        setPenColor(selectedPenColorId);

    }

    /**
     * Stored for setButtonsClickEnable; the screenshot button is updated right away only for tool
     * type 2.
     */
    public void setRelationOpen(boolean relationOpen) {
        this.relationOpen = relationOpen;
        if (mToolType == 2) {
            mBtnScreenshot.setEnabled(relationOpen && noneFloatingView);
        }
    }

    public boolean isWriteEnable() {
        return writeEnable;
    }

    /**
     * Applies the flag to every attached target; views attached afterwards do not receive it.
     */
    public void setWriteEnable(boolean writeEnable) {
        this.writeEnable = writeEnable;
        if (mHandWritingView != null) {
            mHandWritingView.setCanDraw(writeEnable);
        }
        if (mHandWritingViewList != null) {
            for (HandWritingView handWritingView : mHandWritingViewList) {
                handWritingView.setCanDraw(writeEnable);
            }
        }
    }

    public HandWritingView getHandWritingView() {
        return mHandWritingView;
    }

    /**
     * The single view takes precedence and is returned in an immutable one-element list even when
     * a list is also set; otherwise the list is returned, which may be null.
     */
    public List<HandWritingView> getHandWritingViewList() {
        if (mHandWritingView != null) {
            return Collections.singletonList(mHandWritingView);
        }
        return mHandWritingViewList;
    }

    /**
     * Requires a non-null view, which gets the current default color for pen and geometry and a
     * paint size threshold of 2.5; to use a different default, call setDefaultPenColorIndex first,
     * because it does not push colors to views already attached.
     */
    public void setHandWritingView(HandWritingView handWritingView) {
        this.mHandWritingView = handWritingView;
        // 初始化画笔
        int defaultColor = getResources().getColor(defaultPenColorRes);
        mHandWritingView.setGeometryPaintColor(defaultColor);
        mHandWritingView.setPenColor(defaultColor);
        mHandWritingView.setPaintSizeThreshold(2.5f);
    }

    public HandWritingToolsView registerAddScratchPaperObserver(AddScratchPaperObserver observer) {
        this.mAddScratchPaperObserver = observer;
        return this;
    }

    public HandWritingToolsView registerTakePhotoObserver(TakePhotoObserver observer) {
        this.mTakePhotoObserver = observer;
        return this;
    }

    public HandWritingToolsView registerScreenshotObserver(ScreenshotObserver observer) {
        this.mScreenshotObserver = observer;
        return this;
    }

    /**
     * Only toggles visibility; initToolTypeView overrides it if the tool type is applied again.
     */
    public void setScreenshotVisibility(boolean needTrigger) {
        mBtnScreenshot.setVisibility(needTrigger ? VISIBLE : GONE);
    }

    /**
     * Changes only the default color, selected row id and icon; attached views keep their color
     * until resetUI or a color tap.
     */
    public void setDefaultPenColorIndex(int penColorIndex) {
        initLineTypeColorIcon(penColorIndex);
    }

    /**
     * Only stored; it takes effect when the line-type popup is first built.
     */
    public void setRedPenColorVisibility(boolean isStudent) {
        this.isStudent = isStudent;
    }

    /**
     * Stored in noneFloatingView so setRelationOpen can combine it later; the screenshot button
     * stays disabled unless relationOpen is also true.
     */
    public void setButtonsClickEnable(boolean validate) {
        this.noneFloatingView = validate;
        mBtnLineType.setEnabled(validate);
        mBtnRubber.setEnabled(validate);
        mBtnGraph.setEnabled(validate);
        mBtnAddScratchPaper.setEnabled(validate);
        mBtnScreenshot.setEnabled(validate && relationOpen);
        mBtnTakePhoto.setEnabled(validate);
    }

    /**
     * Accepts null to detach the list; each view gets the current default color for pen and
     * geometry and a 2.5 paint size threshold, with the color resolved again for each view.
     */
    public void setHandWritingViews(List<HandWritingView> handWritingViews) {
        this.mHandWritingViewList = handWritingViews;
        if (mHandWritingViewList != null) {
            for (HandWritingView handWritingView : mHandWritingViewList) {
                // 初始化画笔
                int defaultColor = getResources().getColor(defaultPenColorRes);
                handWritingView.setGeometryPaintColor(defaultColor);
                handWritingView.setPenColor(defaultColor);
                handWritingView.setPaintSizeThreshold(2.5f);
            }
        }
    }

    /**
     * Notified before the scratch-paper button's selected state flips, and only once a handwriting
     * target is attached.
     */
    public interface AddScratchPaperObserver {
        void onClicked();
    }

    /**
     * Called on take-photo taps once a handwriting target is attached; the button's state is not
     * changed.
     */
    public interface TakePhotoObserver {
        void onTakePhotoClicked();
    }

    /**
     * Called on screenshot taps once a handwriting target is attached; whether the button can be
     * tapped depends on setButtonsClickEnable and setRelationOpen.
     */
    public interface ScreenshotObserver {
        void onScreenshotClicked();
    }

    public OnPenColorChangeListener getOnPenColorChangeListener() {
        return onPenColorChangeListener;
    }

    public void setOnPenColorChangeListener(OnPenColorChangeListener onPenColorChangeListener) {
        this.onPenColorChangeListener = onPenColorChangeListener;
    }

    /**
     * Receives the resolved color value, not the resource id, each time setPenColor matches a row,
     * including during the first popup build and resetUI.
     */
    public interface OnPenColorChangeListener {
        void onPenColorChange(int newColor);
    }

    /**
     * Called for every touch event dispatched to this view while interception is on.
     */
    public interface OnInterceptTouchListener {

        void onIntercept();
    }
}
