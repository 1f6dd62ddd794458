/*
 * Binds the delete_chat_list_fragment layout. inflate builds the tree, and bind resolves the
 * bottom bar, the check-all icon, the chat list, the title bar and three text views by ID,
 * aborting with a NullPointerException that names the first one not found. deletechatlist is the
 * root ConstraintLayout itself, not a separate child. Each field is assigned once in the private
 * constructor, so a binding that exists holds the full set of views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public final class DeleteChatListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final ConstraintLayout deletechatlist;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final InterceptorEventRecycleView recycleChatList;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView txtClearGraduation;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtSelectAll;

  private DeleteChatListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull ConstraintLayout deletechatlist,
      @NonNull ImageView ivCheckAll, @NonNull InterceptorEventRecycleView recycleChatList,
      @NonNull RegularTitleBar titleBar, @NonNull TextView txtClearGraduation,
      @NonNull TextView txtDelete, @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.deletechatlist = deletechatlist;
    this.ivCheckAll = ivCheckAll;
    this.recycleChatList = recycleChatList;
    this.titleBar = titleBar;
    this.txtClearGraduation = txtClearGraduation;
    this.txtDelete = txtDelete;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false keep the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the add happens by hand below, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.delete_chat_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteChatListFragmentBinding bind(@NonNull View rootView) {
    // id is set before every lookup so the exception after the labelled block can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.bottom_linear_layout;
      LinearLayout bottomLinearLayout = rootView.findViewById(id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      // The root cast sits after the bottom_linear_layout lookup, so a missing bottom bar is
      // reported before a root that is not a ConstraintLayout would throw ClassCastException here.
      ConstraintLayout deletechatlist = (ConstraintLayout) rootView;

      id = R.id.iv_check_all;
      ImageView ivCheckAll = rootView.findViewById(id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.recycle_chat_list;
      // findViewById's generic result is cast to InterceptorEventRecycleView on assignment, so a
      // view of another class under recycle_chat_list throws ClassCastException instead of
      // breaking out.
      InterceptorEventRecycleView recycleChatList = rootView.findViewById(id);
      if (recycleChatList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_clear_graduation;
      TextView txtClearGraduation = rootView.findViewById(id);
      if (txtClearGraduation == null) {
        break missingId;
      }

      id = R.id.txt_delete;
      TextView txtDelete = rootView.findViewById(id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txt_select_all;
      TextView txtSelectAll = rootView.findViewById(id);
      if (txtSelectAll == null) {
        break missingId;
      }

      return new DeleteChatListFragmentBinding((ConstraintLayout) rootView, bottomLinearLayout,
          deletechatlist, ivCheckAll, recycleChatList, titleBar, txtClearGraduation, txtDelete,
          txtSelectAll);
    }
    // Example: if the first six views are found but txt_delete is not, id equals R.id.txt_delete,
    // txt_select_all is never checked, and the message ends in id/txt_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
