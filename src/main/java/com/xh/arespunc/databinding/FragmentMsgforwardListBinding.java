/*
 * Wraps the message-forward list layout. It inflates fragment_msgforward_list, looks up nine
 * required child views by id, and keeps them in final fields next to the LinearLayout root.
 * Callers either use an inflate overload, which inflates and then passes the root to bind, or call
 * bind directly on a view they already have. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first absent id, so every built instance carries all its views
 * non-null. getRoot returns the same root the child views were found under.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public final class FragmentMsgforwardListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from the
   * interface's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseFromGroupSendTv;

  @NonNull
  public final TextView chooseFromGroupTv;

  @NonNull
  public final LinearLayout llChooseFromGroup;

  @NonNull
  public final LinearLayout llChooseFromGroupSend;

  @NonNull
  public final InterceptorEventRecycleView recycleChatList;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvSelectedContent;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvChooseFromContacts;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private FragmentMsgforwardListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseFromGroupSendTv, @NonNull TextView chooseFromGroupTv,
      @NonNull LinearLayout llChooseFromGroup, @NonNull LinearLayout llChooseFromGroupSend,
      @NonNull InterceptorEventRecycleView recycleChatList,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RecyclerView rvSelectedContent,
      @NonNull RegularTitleBar titleBar, @NonNull TextView tvChooseFromContacts) {
    this.rootView = rootView;
    this.chooseFromGroupSendTv = chooseFromGroupSendTv;
    this.chooseFromGroupTv = chooseFromGroupTv;
    this.llChooseFromGroup = llChooseFromGroup;
    this.llChooseFromGroupSend = llChooseFromGroupSend;
    this.recycleChatList = recycleChatList;
    this.refreshView = refreshView;
    this.rvSelectedContent = rvSelectedContent;
    this.titleBar = titleBar;
    this.tvChooseFromContacts = tvChooseFromContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgforwardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgforwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent is still
    // passed so the root gets layout params from it. Attaching is done by hand below so that bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_msgforward_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgforwardListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is set before each lookup, so after a break it holds exactly the id that was not found.
    // For example, if both titleBar and tvChooseFromContacts are absent, checking stops at
    // titleBar and only that name is reported.
    missingId: {
      id = R.id.choose_from_group_send_tv;
      // findViewById searches rootView and all its descendants, so a view nested at any depth is
      // found. A view that has the id but a different type fails the implicit cast with a
      // ClassCastException instead of breaking out.
      TextView chooseFromGroupSendTv = rootView.findViewById(id);
      if (chooseFromGroupSendTv == null) {
        break missingId;
      }

      id = R.id.choose_from_group_tv;
      TextView chooseFromGroupTv = rootView.findViewById(id);
      if (chooseFromGroupTv == null) {
        break missingId;
      }

      id = R.id.ll_choose_from_group;
      LinearLayout llChooseFromGroup = rootView.findViewById(id);
      if (llChooseFromGroup == null) {
        break missingId;
      }

      id = R.id.ll_choose_from_group_send;
      LinearLayout llChooseFromGroupSend = rootView.findViewById(id);
      if (llChooseFromGroupSend == null) {
        break missingId;
      }

      id = R.id.recycle_chat_list;
      InterceptorEventRecycleView recycleChatList = rootView.findViewById(id);
      if (recycleChatList == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_selected_content;
      RecyclerView rvSelectedContent = rootView.findViewById(id);
      if (rvSelectedContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvChooseFromContacts;
      TextView tvChooseFromContacts = rootView.findViewById(id);
      if (tvChooseFromContacts == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding any other root throws a
      // ClassCastException here, after all nine lookups have succeeded.
      return new FragmentMsgforwardListBinding((LinearLayout) rootView, chooseFromGroupSendTv,
          chooseFromGroupTv, llChooseFromGroup, llChooseFromGroupSend, recycleChatList, refreshView,
          rvSelectedContent, titleBar, tvChooseFromContacts);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
