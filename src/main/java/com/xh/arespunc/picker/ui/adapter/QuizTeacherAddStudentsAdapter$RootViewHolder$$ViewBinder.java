/*
 * Binds the root school row: the checkbox, arrow image, school name, count text and tap area are
 * each found by id and cast, and unbind nulls all five. The checkbox and tap area use ids from the
 * view library's R imported above. The arrow, name and count ids are qualified with the app's R.
 */
package com.xh.arespunc.picker.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.widget.CheckView;
import com.xh.view.R;

/**
 * Description: 手写的 ButterKnife 视图绑定类，ButterKnife 按类名查找
 */
public class QuizTeacherAddStudentsAdapter$RootViewHolder$$ViewBinder<T extends QuizTeacherAddStudentsAdapter.RootViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object o) {
        // Each lookup searches inside the source object passed as o, the row view handed to
        // ButterKnife.bind. One holder therefore never picks up another row's views.
        holder.checkbox = (CheckView) finder.castView((View) finder
                .findRequiredView(o, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        holder.imageItemState = (ImageView) finder.castView((View) finder
                .findRequiredView(o, com.xh.arespunc.R.id.image_item_state, "field 'imageItemState'"), com.xh.arespunc.R.id.image_item_state, "field 'imageItemState'");
        holder.textRootName = (TextView) finder.castView((View) finder
                .findRequiredView(o, com.xh.arespunc.R.id.text_root_name, "field 'textRootName'"), com.xh.arespunc.R.id.text_root_name, "field 'textRootName'");
        holder.spaceView = (FrameLayout) finder.castView((View) finder
                .findRequiredView(o, R.id.space_view, "field 'spaceView'"), R.id.space_view, "field 'spaceView'");
        holder.textChildCount = (TextView) finder.castView((View) finder
                .findRequiredView(o, com.xh.arespunc.R.id.text_child_count, "field 'textChildCount'"), com.xh.arespunc.R.id.text_child_count, "field 'textChildCount'");
    }

    @Override
    public void unbind(T holder) {
        holder.checkbox = null;
        holder.imageItemState = null;
        holder.textRootName = null;
        holder.spaceView = null;
        holder.textChildCount = null;
    }
}
