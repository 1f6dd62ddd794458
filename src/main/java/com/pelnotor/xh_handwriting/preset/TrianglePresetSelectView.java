/*
 * A strip of three triangle-shape icons for choosing a preset triangle. init inflates the layout
 * and registers this view as the click handler of each icon. onClick clears the selected state on
 * all three icons, passes the matching PresetTriangleType to the listener set through
 * setSelectListener, marks the tapped icon selected and reports the click to the analytics helper.
 */
package com.pelnotor.xh_handwriting.preset;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.pelnotor.xh_handwriting.R;

public class TrianglePresetSelectView extends LinearLayout implements View.OnClickListener {
    public TrianglePresetSelectView(Context context) {
        super(context);
        init(context);
    }

    public TrianglePresetSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrianglePresetSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Until a listener is set, taps are only tracked and no icon changes its selected state.
     */
    public void setSelectListener(SelectListener listener) {
        _listener = listener;
    }

    ImageView iv_et;
    ImageView iv_irt;
    ImageView iv_rt;

    private void init(Context context) {
        // Inflated with attachToRoot false so that v is the layout's own root, which is added as
        // this view's single child at the end.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_preset_triangle, this, false);
        iv_et = v.findViewById(R.id.iv_et);
        iv_irt = v.findViewById(R.id.iv_irt);
        iv_rt = v.findViewById(R.id.iv_rt);
        iv_et.setOnClickListener(this);
        iv_irt.setOnClickListener(this);
        iv_rt.setOnClickListener(this);
        addView(v);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (_listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Clearing all three icons first leaves only the tapped icon selected once the click is
        // handled.
        allUnselected(iv_et, iv_irt, iv_rt);
        if (id == R.id.iv_et) {
            _listener.selectTriangleType(TrianglePreset.PresetTriangleType.EquilateralTriangle);
        } else if (id == R.id.iv_irt) {
            _listener.selectTriangleType(TrianglePreset.PresetTriangleType.IsoscelesRightTriangle);
        } else if (id == R.id.iv_rt) {
            _listener.selectTriangleType(TrianglePreset.PresetTriangleType.RightTriangle);
        }
        // Selection is set after the listener call, so all three icons are unselected while the
        // listener runs.
        v.setSelected(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void allUnselected(View... vs) {
        for (View ev : vs) {
            ev.setSelected(false);
        }
    }

    private SelectListener _listener;

    public interface SelectListener {
        void selectTriangleType(TrianglePreset.PresetTriangleType type);
    }
}
