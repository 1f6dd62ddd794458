/*
 * Holds the views of the activity_group_send_chat_list layout: a LinearLayout root with an
 * InterceptorEventRecycleView list, a RegularTitleBar, a bottom LinearLayout, a create
 * LinearLayout, a check-all ImageView and four TextViews. Both inflate overloads end in bind, and
 * callers with an inflated root can call bind themselves. bind looks up the nine children in field
 * order and only then calls the private constructor. Every public field of a built binding is
 * therefore non-null and never reassigned.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityGroupSendChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final InterceptorEventRecycleView groupSendChatRv;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtSelectAll;

  private ActivityGroupSendChatListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLinearLayout,
      @NonNull InterceptorEventRecycleView groupSendChatRv, @NonNull ImageView ivCheckAll,
      @NonNull LinearLayout llCreate, @NonNull RegularTitleBar titleBar, @NonNull TextView tvCount,
      @NonNull TextView tvCreate, @NonNull TextView txtDelete, @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.groupSendChatRv = groupSendChatRv;
    this.ivCheckAll = ivCheckAll;
    this.llCreate = llCreate;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvCreate = tvCreate;
    this.txtDelete = txtDelete;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSendChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot apply the layout_ attributes of the root element.
    // The root has no layout params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSendChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and any attaching happens through addView afterwards. The same
    // bind call runs whether or not the root was attached.
    View root = inflater.inflate(R.layout.activity_group_send_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSendChatListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order. Suppose tv_count is missing but the five views before it were
    // found. The block exits with id equal to R.id.tv_count, and tv_create, txtDelete and
    // txtSelectAll are never searched.
    missingId: {
      id = R.id.bottom_linear_layout;
      LinearLayout bottomLinearLayout = rootView.findViewById(id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.group_send_chat_rv;
      InterceptorEventRecycleView groupSendChatRv = rootView.findViewById(id);
      if (groupSendChatRv == null) {
        break missingId;
      }

      id = R.id.iv_check_all;
      ImageView ivCheckAll = rootView.findViewById(id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_create;
      LinearLayout llCreate = rootView.findViewById(id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView txtDelete = rootView.findViewById(id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtSelectAll;
      TextView txtSelectAll = rootView.findViewById(id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout. bottomLinearLayout and llCreate are separate children
      // found by their own ids.
      return new ActivityGroupSendChatListBinding((LinearLayout) rootView, bottomLinearLayout,
          groupSendChatRv, ivCheckAll, llCreate, titleBar, tvCount, tvCreate, txtDelete,
          txtSelectAll);
    }
    // getResourceName turns the numeric id into its package:type/entry name. In the tv_count case,
    // the message therefore ends with the tv_count entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
