/*
 * Binds the views of ChatEditSingleActivity's layout to the activity's package-level fields and
 * wires click handling. bind looks up each required view by id in source, casts it to the field's
 * type, and stores it on target. Six of the views get a DebouncingOnClickListener, and every one
 * of those forwards to the single target.onClick, which switches on the view id. unbind only
 * clears the sixteen field references. It does not touch listeners, so the activity's null checks
 * on its fields are what guard use after unbinding.
 */
package com.xh.arespunc.chat.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

/**
 * T is bounded by ChatEditSingleActivity so bind can assign its package-private fields directly;
 * this only compiles while both classes share a package.
 */
public class ChatEditSingleActivity$$ViewBinder<T extends ChatEditSingleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; the listeners capture the final target, not
    // view, so reassigning view does not affect them.
    View view;
    // findRequiredView fails with an exception naming this description if the id is absent from
    // the layout, so every id here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.add_friend, "field 'addFriend' and method 'onClick'");
    target.addFriend = finder.castView(view, R.id.add_friend, "field 'addFriend'");
    // The debouncing listener drops repeat clicks that arrive while a click is still being
    // handled, which keeps a double tap from sending two add/delete or start/stop requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.cb_up, "field 'cbUp' and method 'onClick'");
    target.cbUp = finder.castView(view, R.id.cb_up, "field 'cbUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_search_msg, "field 'clSearchMsg' and method 'onClick'");
    target.clSearchMsg = finder.castView(view, R.id.cl_search_msg, "field 'clSearchMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_remark_name, "field 'clRemarkName'");
    target.clRemarkName = finder.castView(view, R.id.cl_remark_name, "field 'clRemarkName'");
    view = finder.findRequiredView(source, R.id.et_remark_name, "field 'etRemarkName' and method 'onClick'");
    target.etRemarkName = finder.castView(view, R.id.et_remark_name, "field 'etRemarkName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_group_info, "field 'tvGroupInfo'");
    target.tvGroupInfo = finder.castView(view, R.id.tv_group_info, "field 'tvGroupInfo'");
    view = finder.findRequiredView(source, R.id.cl_class, "field 'clClass'");
    target.clClass = finder.castView(view, R.id.cl_class, "field 'clClass'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.ll_group_function, "field 'llGroupFunction'");
    target.llGroupFunction = finder.castView(view, R.id.ll_group_function, "field 'llGroupFunction'");
    view = finder.findRequiredView(source, R.id.cb_note, "field 'cbNote'");
    target.cbNote = finder.castView(view, R.id.cb_note, "field 'cbNote'");
    view = finder.findRequiredView(source, R.id.cb_photo, "field 'cbPhoto'");
    target.cbPhoto = finder.castView(view, R.id.cb_photo, "field 'cbPhoto'");
    view = finder.findRequiredView(source, R.id.cb_silence, "field 'cbSilence'");
    target.cbSilence = finder.castView(view, R.id.cb_silence, "field 'cbSilence'");
    // iv_remark_name and send_msg get only a listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_remark_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls only the field references so the activity no longer holds the view tree; anything that
   * later touches these fields must tolerate null.
   */
  @Override
  public void unbind(T target) {
    target.addFriend = null;
    target.layoutTop = null;
    target.cbUp = null;
    target.clSearchMsg = null;
    target.clRemarkName = null;
    target.etRemarkName = null;
    target.llName = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvGroupInfo = null;
    target.clClass = null;
    target.tvClass = null;
    target.llGroupFunction = null;
    target.cbNote = null;
    target.cbPhoto = null;
    target.cbSilence = null;
  }
}
