/*
 * Wires ChatListFragment's view fields. bind looks up each required view in the source by its
 * numeric id and casts it into recycleChatList, refreshView or titleBar. unbind sets the same
 * three fields back to null, so they are only usable between the fragment's ButterKnife.bind and
 * unbind calls.
 */
package com.xh.arespunc.chat.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChatListFragment$$ViewBinder<T extends com.xh.arespunc.chat.view.ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must hold all three views. The
    // quoted label names the field in that failure.
    view = finder.findRequiredView(source, 2131231982, "field 'recycleChatList'");
    target.recycleChatList = finder.castView(view, 2131231982, "field 'recycleChatList'");
    view = finder.findRequiredView(source, 2131232001, "field 'refreshView'");
    target.refreshView = finder.castView(view, 2131232001, "field 'refreshView'");
    view = finder.findRequiredView(source, 2131232323, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131232323, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.recycleChatList = null;
    target.refreshView = null;
    target.titleBar = null;
  }
}
