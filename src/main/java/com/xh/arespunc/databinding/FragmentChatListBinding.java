/*
 * Holds typed references into the fragment_chat_list layout: a LinearLayout root containing a
 * title bar, a SwipeRefreshLayout and an InterceptorEventRecycleView for the list. Callers get an
 * instance through inflate, which inflates and then binds, or through bind on an existing tree.
 * bind checks the three children in order and fails on the first one that is absent.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptorEventRecycleView recycleChatList;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RegularTitleBar titleBar;

  private FragmentChatListBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptorEventRecycleView recycleChatList,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.recycleChatList = recycleChatList;
    this.refreshView = refreshView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params that fit it. Attaching
    // happens separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_chat_list;
      // findViewById searches the root and all of its descendants, so these IDs do not have to be
      // direct children of the LinearLayout.
      InterceptorEventRecycleView recycleChatList = rootView.findViewById(R.id.recycle_chat_list);
      if (recycleChatList == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentChatListBinding((LinearLayout) rootView, recycleChatList, refreshView,
          titleBar);
    }
    // This point is reached only through a break, with id holding the lookup that returned null.
    // For example, a layout lacking title_bar produces a message ending in id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
