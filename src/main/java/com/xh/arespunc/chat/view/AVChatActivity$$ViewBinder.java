/*
 * Connects the screen's layout to AVChatActivity. bind looks up eight required views by id in the
 * given source and stores each cast view in the matching target field. It also hooks the reject,
 * accept and cancel views to the target's single onClick through debouncing listeners. unbind
 * clears the same eight fields so the activity no longer holds the views, and bind must run before
 * any of those fields are read.
 */
package com.xh.arespunc.chat.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;

public class AVChatActivity$$ViewBinder<T extends com.xh.arespunc.chat.view.AVChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // looked up here must exist in the layout the target inflates.
    view = finder.findRequiredView(source, 2131231767, "field 'tv_name'");
    target.tv_name = finder.castView(view, 2131231767, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_oa_label, "field 'iv_oa_label'");
    target.iv_oa_label = finder.castView(view, R.id.iv_oa_label, "field 'iv_oa_label'");
    view = finder.findRequiredView(source, R.id.tv_reject, "field 'tv_reject' and method 'onClick'");
    target.tv_reject = finder.castView(view, R.id.tv_reject, "field 'tv_reject'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the previous one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tv_accept' and method 'onClick'");
    target.tv_accept = finder.castView(view, R.id.tv_accept, "field 'tv_accept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231711, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, 2131231711, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gp_receiver, "field 'gp_receiver'");
    target.gp_receiver = finder.castView(view, R.id.gp_receiver, "field 'gp_receiver'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'iv_user_icon'");
    target.iv_user_icon = finder.castView(view, R.id.iv_user_icon, "field 'iv_user_icon'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  /**
   * Nulls exactly the eight fields bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.iv_oa_label = null;
    target.tv_reject = null;
    target.tv_accept = null;
    target.tv_cancel = null;
    target.gp_receiver = null;
    target.iv_user_icon = null;
    target.tv_status = null;
  }
}
