/*
 * Fills the five view fields of a grade or class row holder from its inflated row, and clears them
 * again on unbind. ButterKnife calls bind with a finder and the row as the source object. Each
 * field is found by id and cast to its widget type.
 */
package com.xh.arespunc.picker.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;

/**
 * Description: 手写的 ButterKnife 视图绑定类，ButterKnife 按类名查找
 */
public class QuizTeacherAddStudentsAdapter$LayerViewHolder$$ViewBinder<T extends QuizTeacherAddStudentsAdapter.LayerViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object o) {
        holder.textNodeName = (TextView) finder.castView((View) finder
                .findRequiredView(o, R.id.text_nodeName, "field 'textNodeName'"), R.id.text_nodeName, "field 'textNodeName'");
        holder.textChildCount = (TextView) finder.castView((View) finder
                .findRequiredView(o, R.id.text_child_count, "field 'textChildCount'"), R.id.text_child_count, "field 'textChildCount'");
        holder.imageItemState = (ImageView) finder.castView((View) finder
                .findRequiredView(o, R.id.image_item_state, "field 'imageItemState'"), R.id.image_item_state, "field 'imageItemState'");
        // The checkbox id comes from the view library's resource class, while the other ids here
        // come from the app's own.
        holder.checkbox = (CheckView) finder.castView((View) finder
                .findRequiredView(o, com.xh.view.R.id.checkbox, "field 'checkbox'"), com.xh.view.R.id.checkbox, "field 'checkbox'");
        holder.spaceView = (FrameLayout) finder.castView((View) finder
                .findRequiredView(o, R.id.space_view, "field 'spaceView'"), R.id.space_view, "field 'spaceView'");
    }

    @Override
    public void unbind(T holder) {
        // These fields are lateinit, so reading one from Kotlin after this reset throws until bind
        // runs again.
        holder.textNodeName = null;
        holder.textChildCount = null;
        holder.imageItemState = null;
        holder.checkbox = null;
        holder.spaceView = null;
    }
}
