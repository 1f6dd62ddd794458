/*
 * Shows one tool item as an icon over a label, both read from the graphIcon and graphText XML
 * attributes, and shows a light tint while selected.
 */
package com.xh.common.widget.note;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.arespunc.R;

/**
 * 功能：
 * 　图形工具项控件
 * 主要功能：
 * 　显示一个图标和文字
 */

public class GraphToolView extends RelativeLayout {
    public GraphToolView(Context context) {
          this(context,null);
    }

    public GraphToolView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GraphToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GraphToolView);

        // -1 stands for "no icon given", so the image view keeps whatever the layout sets.
        int iconResId = typedArray.getResourceId(R.styleable.GraphToolView_graphIcon,-1);
        String text = typedArray.getString(R.styleable.GraphToolView_graphText);
        // The values are read before recycle, since the TypedArray must not be used after it.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_graph_tool_view,
                this);

        ImageView ivIcon =  findViewById(R.id.iv_graph_tool_view_icon);
        TextView tvText = findViewById(R.id.tv_graph_tool_view_text);

        if(iconResId != -1){
            // The icon drawable is created through OneDrawableUnits instead of being set as a
            // resource id.
            ivIcon.setImageDrawable(OneDrawableUnits.getInstance().createDrawable(iconResId));
        }
        tvText.setText(text);

    }

    @Override
    public void setSelected(boolean selected) {

        // Selected items get a translucent dark background and unselected ones a transparent one,
        // before the normal selected state is applied.
        setBackgroundColor(getResources().getColor(selected?R.color.color_1A000000:R.color.color_00000000));
        super.setSelected(selected);
    }
}
