/*
 * Binds a student row holder. Compared with the layer binder, it adds the avatar image and the
 * swipe container and drops the count and arrow views. Most ids resolve through the view library's
 * R imported above; only the swipe container's id is qualified with the app's R, and unbind nulls
 * all five fields.
 */
package com.xh.arespunc.picker.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.widget.CheckView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.view.R;

/**
 * Description: 手写的 ButterKnife 视图绑定类，ButterKnife 按类名查找
 */
public class QuizTeacherAddStudentsAdapter$LeafViewHolder$$ViewBinder<T extends QuizTeacherAddStudentsAdapter.LeafViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object o) {
        // findRequiredView throws when the id is absent, and castView throws when the found view
        // has another type. Each error quotes the field description passed as the last argument.
        holder.imageHeadPortrait = (ImageView) finder.castView((View) finder
                .findRequiredView(o, R.id.image_head_portrait, "field 'imageHeadPortrait'"), R.id.image_head_portrait, "field 'imageHeadPortrait'");
        holder.textNodeName = (TextView) finder.castView((View) finder
                .findRequiredView(o, R.id.text_nodeName, "field 'textNodeName'"), R.id.text_nodeName, "field 'textNodeName'");
        holder.checkbox = (CheckView) finder.castView((View) finder
                .findRequiredView(o, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        holder.spaceView = (FrameLayout) finder.castView((View) finder
                .findRequiredView(o, R.id.space_view, "field 'spaceView'"), R.id.space_view, "field 'spaceView'");
        holder.svMain = (SwipeMenuView) finder.castView((View) finder
                .findRequiredView(o, com.xh.arespunc.R.id.sv_main, "field 'svMain'"), com.xh.arespunc.R.id.sv_main, "field 'svMain'");
    }

    @Override
    public void unbind(T holder) {
        holder.imageHeadPortrait = null;
        holder.textNodeName = null;
        holder.checkbox = null;
        holder.spaceView = null;
        holder.svMain = null;
    }
}
