/*
 * Builds the popup menu for a handwriting toolbar, showing one of four item sets picked by a Type
 * constant: stroke styles with a color grid and a thickness list, size options, shape tools in a
 * four-column grid, or a single clear action. The constructor inflates pop_paints, chooses the
 * layout manager and item list for the main MyAdapter and, for PAINT, also wires ColorAdapter and
 * ThicknessAdapter. All three adapters read and write the shared fields selectColor,
 * selectDrawType and selectThickness to decide which row is drawn selected, and they report clicks
 * through OnItemClickListener. show() defers sizing and display to the anchor's message queue,
 * then a one-shot layout listener lines the arrows up under the anchor's center.
 */
package com.xh.handwritetoolview.paints;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.handwritetoolview.CircleImageView;
import com.xh.handwritetoolview.R;
import com.xh.handwritetoolview.SpaceItemDecoration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PaintsPopupWindow extends PopupWindow {

    /**
     * Container around the color and thickness lists; setParams and showMoreArea toggle its
     * visibility.
     */
    private LinearLayout more;
    private MyAdapter myAdapter;
    private ColorAdapter colorAdapter;
    private ThicknessAdapter thicknessAdapter;
    private OnItemClickListener onItemClickListener;
    private static final int SPAN = 4;
    /**
     * Held by reference by ColorAdapter, so replacing this list only reaches an existing adapter
     * through showMoreColor.
     */
    private List<Integer> colors = new ArrayList<>();
    private Context context;
    private RecyclerView rv_pv_color, rv_pv_thickness;
    /**
     * -1 means no color or no shape tool is chosen; selectThickness holds a dimen resource id and
     * is compared with ToolsType.getObj() of the thickness rows.
     */
    private int selectColor = -1, selectDrawType = -1, selectThickness;
    private View rootView, upArrow, downArrow;

    public PaintsPopupWindow(Context context, @Type int type) {
        this(context, type, -1, null);
    }

    public PaintsPopupWindow(Context context, @Type int type, int selectColor, List<Integer> colors) {
        this.context = context;
        // Inflating against a throwaway FrameLayout without attaching lets the root's layout
        // attributes be resolved before it becomes the content view.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_paints, new FrameLayout(context), false);
        upArrow = rootView.findViewById(R.id.up_arrow);
        downArrow = rootView.findViewById(R.id.down_arrow);
        setContentView(rootView);
        // Outside touches dismiss the popup; the transparent background gives the window a
        // background without drawing a frame over the layout.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rv_pv_content = rootView.findViewById(R.id.rv_pv_content);
        rv_pv_color = rootView.findViewById(R.id.rv_pv_color);
        rv_pv_thickness = rootView.findViewById(R.id.rv_pv_thickness);
        more = rootView.findViewById(R.id.more);
        LinearLayoutManager linearLayoutManager = null;
        List<ToolsType> list = null;

        switch (type) {
            case Type.PAINT:
                // A null list keeps the empty default.
                if (null != colors) {
                    this.colors = colors;
                }
                linearLayoutManager = new LinearLayoutManager(context);
                list = getListByPaint();
                // -1 means the caller chose no color, so the first color of the passed list
                // becomes the default.
                this.selectColor = selectColor == -1 ? colors.get(0) : selectColor;
                // Same dimen id as ToolsType.NORMAL, so the "标准" row is highlighted when the
                // thickness list first binds.
                selectThickness = R.dimen.dp2_5;//设置标准笔迹为默认选中状态
                setColor(rv_pv_color);
                setThickness(rv_pv_thickness);

                break;
            case Type.FONT:
                linearLayoutManager = new LinearLayoutManager(context);
                list = getListByFont();
                break;
            case Type.TOOLS:
                // Four columns: the nine tools fill rows of 4, 4 and 1.
                linearLayoutManager = new GridLayoutManager(context, SPAN);
                Resources resources1 = context.getResources();
                rv_pv_content.setPadding(resources1.getDimensionPixelSize(R.dimen.dp_16), 0, resources1.getDimensionPixelSize(R.dimen.dp_16),
                        resources1.getDimensionPixelSize(R.dimen.dp_8));
                list = getListByTools();
                break;
            case Type.CLEAR_ALL:
                linearLayoutManager = new LinearLayoutManager(context);
                list = getOperate();
                break;
        }
        rv_pv_content.setLayoutManager(linearLayoutManager);
        rv_pv_content.setHasFixedSize(true);
        // No item animator, so notifyDataSetChanged redraws selection changes without change
        // animations.
        rv_pv_content.setItemAnimator(null);
        myAdapter = new MyAdapter(type, list);
        rv_pv_content.setAdapter(myAdapter);
    }


    /**
     * Replaces the color list; an existing ColorAdapter is pointed at it and rebound, otherwise
     * the list is picked up when setColor later builds the adapter.
     */
    public void showMoreColor(List<Integer> colors) {
        this.colors = colors;
        if (null != colorAdapter) {
            colorAdapter.list = colors;
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * params[0] is a color value and params[1] a thickness dimen id; nothing is rebound here, so
     * the new selection appears on the next bind.
     */
    public void setParams(int[] params) {
        selectColor = params[0];
        selectThickness = params[1];
        more.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the main list so rows reflect the current selectDrawType.
     */
    public void showTools() {
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the chosen shape tool; rows lose their highlight only when the list is next rebound,
     * for example by showTools.
     */
    public void releaseDrawType() {
        selectDrawType = -1;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * When isContinueDraw is false the area is hidden and the color and thickness lists are built
     * on first need or rebound so they show the current selectColor and selectThickness.
     */
    public void showMoreArea(boolean isContinueDraw) {
        more.setVisibility(isContinueDraw ? View.VISIBLE : View.GONE);
        if (!isContinueDraw) {
            if (null == colorAdapter) {
                setColor(rv_pv_color);
            } else {
                colorAdapter.notifyDataSetChanged();
            }
            if (null == thicknessAdapter) {
                setThickness(rv_pv_thickness);
            } else {
                thicknessAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<ToolsType> getListByFont() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.BIG);
        list.add(ToolsType.GREAT);
        list.add(ToolsType.SUPER_BIG);
        return list;
    }

    private List<ToolsType> getListByPaint() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.CURVE);
        list.add(ToolsType.LINE);
        list.add(ToolsType.DASH);
        list.add(ToolsType.DASH_LINE);
        list.add(ToolsType.ARROW);
        return list;
    }

    private List<ToolsType> getListByTools() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.NUMBER_AXIS);
        list.add(ToolsType.COORDINATE);
        list.add(ToolsType.TRIANGLE);
        list.add(ToolsType.TRAPEZIUM);
        list.add(ToolsType.RECTANGLE);
        list.add(ToolsType.RIGHT_CIRCLE);
        list.add(ToolsType.DOT_CIRCLE);
        list.add(ToolsType.OVAL);
        list.add(ToolsType.ARC2);
        return list;
    }

    private List<ToolsType> getColors() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.BLACK);
        list.add(ToolsType.GRAY);
        list.add(ToolsType.DEEP_BLUE);
        list.add(ToolsType.BLUE);
        list.add(ToolsType.DEEP_GREEN);
        list.add(ToolsType.GREEN);
        list.add(ToolsType.YELLOW);
        return list;
    }

    private List<ToolsType> getThickness() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.THIN);
        list.add(ToolsType.NORMAL);
        list.add(ToolsType.THICK);
        list.add(ToolsType.STRONG_THICK);
        return list;
    }

    private List<ToolsType> getOperate() {
        List<ToolsType> list = new ArrayList<>();
        list.add(ToolsType.CLEAR_STROKES);
        return list;
    }

    /**
     * Two-column color grid; spacing comes from SpaceItemDecoration with the given dimensions.
     */
    private void setColor(RecyclerView rv_pv_color) {
        rv_pv_color.setLayoutManager(new GridLayoutManager(context, 2));
        rv_pv_color.setHasFixedSize(true);
        rv_pv_color.setItemAnimator(null);
        Resources resources = context.getResources();
        rv_pv_color.addItemDecoration(new SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_30), resources.getDimensionPixelSize(R.dimen.dp_14),
                0, resources.getDimensionPixelSize(R.dimen.dp_4),
                resources.getDimensionPixelSize(R.dimen.dp_2), 2));
        colorAdapter = new ColorAdapter();
        rv_pv_color.setAdapter(colorAdapter);
    }

    private void setThickness(RecyclerView rv_pv_thickness) {
        rv_pv_thickness.setLayoutManager(new LinearLayoutManager(context));
        rv_pv_thickness.setHasFixedSize(true);
        rv_pv_thickness.setItemAnimator(null);
        thicknessAdapter = new ThicknessAdapter();
        rv_pv_thickness.setAdapter(thicknessAdapter);
    }

    /**
     * Posting to the anchor delays work until the anchor has been laid out, so its measured width
     * used in the offset is real rather than 0.
     */
    public void show(final View anchor) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The Activity may start finishing between the post and this run; showing a window
                // for a finishing Activity can throw, so each step checks again.
                if (isActFinish(anchor)) {
                    return;
                }
                // UNSPECIFIED specs give the content's natural size, which becomes the popup size
                // so getWidth() in the offset below is correct.
                rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                setWidth(rootView.getMeasuredWidth());
                setHeight(rootView.getMeasuredHeight());
                // Registered before showing so the first layout after display runs the arrow
                // adjustment, when both views have screen positions; the listener removes itself
                // after one run.
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isActFinish(anchor)) {
                            return;
                        }
                        autoAdjustArrowPos(rootView, anchor, upArrow, downArrow, isAboveAnchor());
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                if (isActFinish(anchor)) {
                    return;
                }
                // x offset centers the popup under the anchor: popup width 300 and anchor width
                // 100 give (-300 + 100) / 2 = -100, putting the popup's center 150 - 100 = 50 px
                // from the anchor's left edge, its center.
                showAsDropDown(anchor, (-getWidth() + anchor.getMeasuredWidth()) / 2, 0);
            }
        });
    }

    /**
     * Unwraps at most one ContextThemeWrapper level; any other context counts as not finishing.
     */
    private boolean isActFinish(View anchor) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing()) {
                return true;
            }
        } else if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity act = (Activity) baseContext;
                if (act.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @IntDef({Type.PAINT, Type.FONT, Type.TOOLS, Type.CLEAR_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * 画笔
         */
        int PAINT = 0;
        /**
         * 画笔中的大小
         */
        int FONT = 2;
        /**
         * 工具
         */
        int TOOLS = 1;
        /**
         * 清空所有笔迹
         */
        int CLEAR_ALL = 3;
    }

    /**
     * 自动调解popupWindow箭头的位置，让箭头能够对准anchor指定的view中心向上或者向下
     *
     * @param popupView   popupWindow的contentView
     * @param anchor      PopupWindow依附到的view
     * @param upArrow     上箭头view
     * @param downArrow   下箭头view
     * @param aboveAnchor PopupWindow是否处于anchor的上面
     */
    public static void autoAdjustArrowPos(View popupView, View anchor, View upArrow, View downArrow, boolean aboveAnchor) {
        // One array is reused for both screen positions; only the x coordinate is read.
        int[] location = new int[2];
        popupView.getLocationOnScreen(location);
        int arrowLeftMargin;
        int popupViewX = location[0];
        anchor.getLocationOnScreen(location);
        int achorX = location[0];
        // Example: anchor at x 500, popup at x 400, anchor width 100, arrow width 20 gives 500 -
        // 400 + 50 - 10 = 140, centering the arrow under the anchor.
        arrowLeftMargin = achorX - popupViewX + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        // The casts need both arrows to sit in a RelativeLayout; both receive the same margin so
        // whichever arrow the layout shows lines up.
        RelativeLayout.LayoutParams upLayoutParams = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        upLayoutParams.leftMargin = arrowLeftMargin;
        upArrow.setLayoutParams(upLayoutParams);
        RelativeLayout.LayoutParams downLayoutParams = (RelativeLayout.LayoutParams) downArrow.getLayoutParams();
        downLayoutParams.leftMargin = arrowLeftMargin;
        downArrow.setLayoutParams(downLayoutParams);
    }

    /**
     * onItemClick receives stroke, size, tool, clear and thickness entries; onColorItemClick
     * receives the color value from the color list.
     */
    public interface OnItemClickListener {
        void onItemClick(ToolsType tools);

        void onColorItemClick(int color);
    }

    /**
     * One adapter serves every type, switching row layout and binding on type; selectedView is the
     * highlighted row so a click can clear it.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<ToolsType> list;
        private View selectedView;
        private int type;

        MyAdapter(int type, List<ToolsType> list) {
            this.type = type;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // CLEAR_ALL, and any unknown type, falls through to the operate layout.
            int layoutId;
            if (type == Type.TOOLS) {
                layoutId = R.layout.pop_tools_item;
            } else if (type == Type.PAINT) {
                layoutId = R.layout.pop_paint_item;
            } else if (type == Type.FONT) {
                layoutId = R.layout.pop_font_item;
            } else {
                layoutId = R.layout.pop_operate_item;
            }
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setData(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return null == list ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ToolsType tools;

            private ViewHolder(View itemView) {
                super(itemView);
                // With no listener set, or before binding, a click does nothing but the analytics
                // call.
                itemView.setOnClickListener(v -> {
                    if (null != onItemClickListener && null != tools) {
                        onItemClickListener.onItemClick(tools);
                        // The clear row is never marked selected; for TOOLS the row's icon id is
                        // stored so rebinding keeps the highlight.
                        if (type != Type.CLEAR_ALL) {
                            if (type == Type.TOOLS) {
                                selectDrawType = tools.getObj();
                            }
                            if (null != selectedView) {
                                selectedView.setSelected(false);
                            }
                            v.setSelected(true);
                        }
                        selectedView = v;
                        // A PAINT popup stays open while a color is chosen, so color and thickness
                        // can still be changed; every other case dismisses.
                        if (type != Type.PAINT || -1 == selectColor) {
                            dismiss();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            private void setData(ToolsType tools, int pos) {
                this.tools = tools;
                TextView text = itemView.findViewById(R.id.text);
                ImageView img = itemView.findViewById(R.id.img);
                // FONT and CLEAR_ALL rows only store their item here; their text and image come
                // from the row layouts.
                if (type != Type.PAINT) {
                    if (type == Type.TOOLS) {
                        text.setText(tools.getText());
                        img.setImageResource(tools.getObj());
                        // Matching is by icon resource id, the tool's getObj value.
                        if (selectDrawType == tools.getObj()) {
                            itemView.setSelected(true);
                            selectedView = itemView;
                        } else {
                            itemView.setSelected(false);
                        }
                    }
                } else {
                    // The first PAINT row bound while nothing is selected gets the highlight,
                    // normally position 0 on first layout.
                    if (null == selectedView) {
                        itemView.setSelected(true);
                        selectedView = itemView;
                    }
                    text.setText(tools.getText());
                    // A getObj value of 0 or less means no icon; otherwise the icon sits above the
                    // label.
                    text.setCompoundDrawablesWithIntrinsicBounds(null, tools.getObj() <= 0 ? null : ContextCompat.getDrawable(context, tools.getObj()), null, null);
                    // Corner shapes follow position: with five stroke rows, row 0 gets the top
                    // shape, row 4 the bottom shape and rows 1 to 3 the middle one; when
                    // selectColor is set only left-side corner shapes are used.
                    if (pos == 0 && 1 == list.size()) {
                        itemView.setBackgroundResource(R.drawable.bg_cornor_dp8);
                    } else if (pos == 0) {
                        if (-1 == selectColor) {
                            itemView.setBackgroundResource(R.drawable.bg_top_cornor_dp8);
                        } else {
                            itemView.setBackgroundResource(R.drawable.bg_top_left_cornor_dp8);
                        }
                    } else if (pos == list.size() - 1) {
                        if (-1 == selectColor) {
                            itemView.setBackgroundResource(R.drawable.bg_bottom_cornor_dp8);
                        } else {
                            itemView.setBackgroundResource(R.drawable.bg_bottom_left_cornor_dp8);
                        }
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_linetype_corner);
                    }
                }
            }
        }
    }

    /**
     * Reads the outer colors list at construction; getItemCount expects it to be non-null.
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
        private List<Integer> list;
        private View selectedView;

        public ColorAdapter() {
            list = colors;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pop_colors_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private int colorId;
            private CircleImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                itemView.setOnClickListener(v -> {
                    // A color of 0, Color.TRANSPARENT, is never accepted. A click stores the color
                    // in the shared selectColor, reports it, moves the highlight and dismisses.
                    if (null != onItemClickListener && colorId != 0) {
                        selectColor = colorId;
                        onItemClickListener.onColorItemClick(selectColor);
                        if (null != selectedView) {
                            selectedView.setSelected(false);
                        }
                        v.setSelected(true);
                        selectedView = v;
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            private void setData(Integer color) {
                this.colorId = color;
                // The Integer is unboxed for comparison with the int selectColor.
                if (color == selectColor) {
                    itemView.setSelected(true);
                    selectedView = itemView;
                } else {
                    itemView.setSelected(false);
                }
                // The list holds ARGB values, not resource ids, since they go straight into a
                // ColorDrawable.
                ColorDrawable colorDrawable = new ColorDrawable(color);
                img.setImageDrawable(colorDrawable);
            }
        }

    }

    /**
     * Fixed four thickness rows, each with a normal image and a highlighted image; selection is
     * shown by swapping which image is visible.
     */
    private class ThicknessAdapter extends RecyclerView.Adapter<ThicknessAdapter.ViewHolder> {
        private List<ToolsType> list;
        /**
         * Both views come from the same selected row so the previous highlight can be undone.
         */
        private View selectedView, selectedPreView;

        public ThicknessAdapter() {
            list = getThickness();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pop_thickness_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ToolsType thickness;
            private ImageView normalImage, preImage;

            public ViewHolder(View itemView) {
                super(itemView);
                normalImage = itemView.findViewById(R.id.image);
                preImage = itemView.findViewById(R.id.image1);
                itemView.setOnClickListener(v -> {
                    // Unlike color clicks, choosing a thickness reports through onItemClick and
                    // leaves the popup open.
                    if (null != onItemClickListener && null != thickness) {
                        onItemClickListener.onItemClick(thickness);
                        selectThickness = thickness.getObj();
                        if (null != selectedView) {
                            // Restores the previously selected row to its normal image before
                            // highlighting this one.
                            selectedPreView.setVisibility(View.GONE);
                            selectedView.setVisibility(View.VISIBLE);
                        }
                        normalImage.setVisibility(View.GONE);
                        preImage.setVisibility(View.VISIBLE);
                        selectedView = normalImage;
                        selectedPreView = preImage;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            private void setData(ToolsType thickness) {
                this.thickness = thickness;
                // Keys on the labels of THIN, NORMAL, THICK and STRONG_THICK; any other label
                // leaves the backgrounds unchanged.
                switch (thickness.getText()) {
                    case "细笔":
                        normalImage.setBackgroundResource(R.mipmap.ic_xibi_nor);
                        preImage.setBackgroundResource(R.mipmap.ic_xibi_pre);
                        break;
                    case "标准":
                        normalImage.setBackgroundResource(R.mipmap.ic_biaozhun_nor);
                        preImage.setBackgroundResource(R.mipmap.ic_biaozhun_pre);
                        break;
                    case "粗笔":
                        normalImage.setBackgroundResource(R.mipmap.ic_cubi_nor);
                        preImage.setBackgroundResource(R.mipmap.ic_cubi_pre);
                        break;
                    case "超粗笔":
                        normalImage.setBackgroundResource(R.mipmap.ic_chaocu_nor);
                        preImage.setBackgroundResource(R.mipmap.ic_chaocu_pre);
                        break;
                }
                // Rebinding sets the initial highlight from selectThickness, e.g. R.dimen.dp2_5
                // selects the NORMAL row by default.
                if (thickness.getObj() == selectThickness) {
                    normalImage.setVisibility(View.GONE);
                    preImage.setVisibility(View.VISIBLE);
                    selectedPreView = preImage;
                    selectedView = normalImage;
                } else {
                    preImage.setVisibility(View.GONE);
                    normalImage.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
