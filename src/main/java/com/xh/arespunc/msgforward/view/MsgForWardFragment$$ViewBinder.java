/*
 * Binds the fragment's view fields from a layout source and routes three tappable views to the
 * fragment's single onClick handler. Each lookup uses findRequiredView, which makes binding fail
 * if a required id is absent. Each result is then cast into the matching field on target. bind has
 * to run before the fragment touches these fields, and unbind clears them again.
 */
package com.xh.arespunc.msgforward.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public class MsgForWardFragment$$ViewBinder<T extends MsgForWardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast share the same id and description string, so a missing or wrongly typed view
    // is reported under the field's name.
    view = finder.findRequiredView(source, 2131231982, "field 'recycleChatList'");
    target.recycleChatList = finder.castView(view, 2131231982, "field 'recycleChatList'");
    view = finder.findRequiredView(source, 2131232001, "field 'refreshView'");
    target.refreshView = finder.castView(view, 2131232001, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.tvChooseFromContacts, "field 'tvChooseFromContacts' and method 'onClick'");
    target.tvChooseFromContacts = finder.castView(view, R.id.tvChooseFromContacts, "field 'tvChooseFromContacts'");
    // The debouncing listener folds rapid repeat taps into one onClick call, so a double tap
    // cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_from_group_send, "field 'llChooseFromGroupSend'");
    target.llChooseFromGroupSend = finder.castView(view, R.id.ll_choose_from_group_send, "field 'llChooseFromGroupSend'");
    view = finder.findRequiredView(source, R.id.ll_choose_from_group, "field 'llChooseFromGroup'");
    target.llChooseFromGroup = finder.castView(view, R.id.ll_choose_from_group, "field 'llChooseFromGroup'");
    view = finder.findRequiredView(source, R.id.choose_from_group_send_tv, "field 'chooseFromGroupSendTv' and method 'onClick'");
    target.chooseFromGroupSendTv = finder.castView(view, R.id.choose_from_group_send_tv, "field 'chooseFromGroupSendTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131232323, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131232323, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rv_selected_content, "field 'rvSelectedContent'");
    target.rvSelectedContent = finder.castView(view, R.id.rv_selected_content, "field 'rvSelectedContent'");
    // This view gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.choose_from_group_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleChatList = null;
    target.refreshView = null;
    target.tvChooseFromContacts = null;
    target.llChooseFromGroupSend = null;
    target.llChooseFromGroup = null;
    target.chooseFromGroupSendTv = null;
    target.titleBar = null;
    target.rvSelectedContent = null;
  }
}
