/*
 * Binds activity_chat_edit_single: a LinearLayout root with twenty-five required children. These
 * include text and image views, three checkbox and frame pairs, a remark-name input, a title bar
 * and an included toggle-bar layout. bind resolves each child by ID in declaration order. For the
 * included layout it stores a nested LayoutSimpleToggleBarSingleBinding rather than the raw view.
 * If any plain lookup finds nothing, bind throws a NullPointerException naming that ID; otherwise
 * it builds the binding. The inflate overloads only create the tree and pass it to bind, so every
 * route to an instance goes through these checks.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ActivityChatEditSingleBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, unlike the ConstraintLayout roots of sibling bindings, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView addFriend;

  @NonNull
  public final CheckBox cbNote;

  @NonNull
  public final CheckBox cbPhoto;

  @NonNull
  public final CheckBox cbSilence;

  @NonNull
  public final ConstraintLayout clClass;

  @NonNull
  public final ConstraintLayout clRemarkName;

  @NonNull
  public final ConstraintLayout clSearchMsg;

  @NonNull
  public final EditText etRemarkName;

  @NonNull
  public final FrameLayout flNote;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final FrameLayout flSilence;

  @NonNull
  public final WidthDensityImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivRemarkName;

  @NonNull
  public final ImageView ivSearchMsg;

  /**
   * Gives typed access to the included layout's children through its own binding instead of a bare
   * View.
   */
  @NonNull
  public final LayoutSimpleToggleBarSingleBinding layoutTop;

  @NonNull
  public final LinearLayout llGroupFunction;

  @NonNull
  public final ConstraintLayout llName;

  @NonNull
  public final WidthDensityTextView sendMsg;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final WidthDensityTextView tvClass;

  @NonNull
  public final WidthDensityTextView tvClassTitle;

  @NonNull
  public final WidthDensityTextView tvGroupInfo;

  @NonNull
  public final WidthDensityTextView tvName;

  @NonNull
  public final WidthDensityTextView tvRemark;

  @NonNull
  public final WidthDensityTextView tvSearchMsg;

  /**
   * Twenty-five views plus the root, in field order. Many parameters share WidthDensityTextView,
   * ConstraintLayout, CheckBox or FrameLayout, so a swapped pair compiles and silently binds the
   * wrong view.
   */
  private ActivityChatEditSingleBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView addFriend, @NonNull CheckBox cbNote, @NonNull CheckBox cbPhoto,
      @NonNull CheckBox cbSilence, @NonNull ConstraintLayout clClass,
      @NonNull ConstraintLayout clRemarkName, @NonNull ConstraintLayout clSearchMsg,
      @NonNull EditText etRemarkName, @NonNull FrameLayout flNote, @NonNull FrameLayout flPhoto,
      @NonNull FrameLayout flSilence, @NonNull WidthDensityImageView ivHeadPortrait,
      @NonNull ImageView ivRemarkName, @NonNull ImageView ivSearchMsg,
      @NonNull LayoutSimpleToggleBarSingleBinding layoutTop, @NonNull LinearLayout llGroupFunction,
      @NonNull ConstraintLayout llName, @NonNull WidthDensityTextView sendMsg,
      @NonNull RegularTitleBar titleBar, @NonNull WidthDensityTextView tvClass,
      @NonNull WidthDensityTextView tvClassTitle, @NonNull WidthDensityTextView tvGroupInfo,
      @NonNull WidthDensityTextView tvName, @NonNull WidthDensityTextView tvRemark,
      @NonNull WidthDensityTextView tvSearchMsg) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.cbNote = cbNote;
    this.cbPhoto = cbPhoto;
    this.cbSilence = cbSilence;
    this.clClass = clClass;
    this.clRemarkName = clRemarkName;
    this.clSearchMsg = clSearchMsg;
    this.etRemarkName = etRemarkName;
    this.flNote = flNote;
    this.flPhoto = flPhoto;
    this.flSilence = flSilence;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivRemarkName = ivRemarkName;
    this.ivSearchMsg = ivSearchMsg;
    this.layoutTop = layoutTop;
    this.llGroupFunction = llGroupFunction;
    this.llName = llName;
    this.sendMsg = sendMsg;
    this.titleBar = titleBar;
    this.tvClass = tvClass;
    this.tvClassTitle = tvClassTitle;
    this.tvGroupInfo = tvGroupInfo;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvSearchMsg = tvSearchMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatEditSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatEditSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only borrows the parent for layout parameters; addView below
    // does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_chat_edit_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatEditSingleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, so the reported ID is always the earliest
    // missing one in that order. For example, if cb_photo and tv_name are both absent, the search
    // stops at cb_photo and tv_name is never checked.
    missingId: {
      id = R.id.add_friend;
      WidthDensityTextView addFriend = rootView.findViewById(id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.cb_note;
      CheckBox cbNote = rootView.findViewById(id);
      if (cbNote == null) {
        break missingId;
      }

      id = R.id.cb_photo;
      CheckBox cbPhoto = rootView.findViewById(id);
      if (cbPhoto == null) {
        break missingId;
      }

      id = R.id.cb_silence;
      CheckBox cbSilence = rootView.findViewById(id);
      if (cbSilence == null) {
        break missingId;
      }

      id = R.id.cl_class;
      ConstraintLayout clClass = rootView.findViewById(id);
      if (clClass == null) {
        break missingId;
      }

      id = R.id.cl_remark_name;
      ConstraintLayout clRemarkName = rootView.findViewById(id);
      if (clRemarkName == null) {
        break missingId;
      }

      id = R.id.cl_search_msg;
      ConstraintLayout clSearchMsg = rootView.findViewById(id);
      if (clSearchMsg == null) {
        break missingId;
      }

      id = R.id.et_remark_name;
      EditText etRemarkName = rootView.findViewById(id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = R.id.fl_note;
      FrameLayout flNote = rootView.findViewById(id);
      if (flNote == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      FrameLayout flPhoto = rootView.findViewById(id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.fl_silence;
      FrameLayout flSilence = rootView.findViewById(id);
      if (flSilence == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      WidthDensityImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_remark_name;
      ImageView ivRemarkName = rootView.findViewById(id);
      if (ivRemarkName == null) {
        break missingId;
      }

      id = R.id.iv_search_msg;
      ImageView ivSearchMsg = rootView.findViewById(id);
      if (ivSearchMsg == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // Found as a plain View because only the included layout's root is needed to build its
      // binding.
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Any exception this call throws propagates unchanged and is not turned into the missing-ID
      // message, since only break statements lead there. It also runs before the remaining
      // lookups, so it can fail while later views are still unchecked.
      LayoutSimpleToggleBarSingleBinding binding_layoutTop = LayoutSimpleToggleBarSingleBinding.bind(layoutTop);

      // Reassigning id after the nested bind keeps the error path naming this view if it is
      // missing.
      id = R.id.ll_group_function;
      LinearLayout llGroupFunction = rootView.findViewById(id);
      if (llGroupFunction == null) {
        break missingId;
      }

      // Declared and cast as a ConstraintLayout. A view of another type under this ID fails with a
      // ClassCastException, not the missing-ID message.
      id = R.id.ll_name;
      ConstraintLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.send_msg;
      WidthDensityTextView sendMsg = rootView.findViewById(id);
      if (sendMsg == null) {
        break missingId;
      }

      // Resolves to a RegularTitleBar; the lookup is typed by the variable it is assigned to.
      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_class;
      WidthDensityTextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_class_title;
      WidthDensityTextView tvClassTitle = rootView.findViewById(id);
      if (tvClassTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      WidthDensityTextView tvGroupInfo = rootView.findViewById(id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      WidthDensityTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      WidthDensityTextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // The last lookup; passing it means all twenty-five children exist.
      id = R.id.tv_search_msg;
      WidthDensityTextView tvSearchMsg = rootView.findViewById(id);
      if (tvSearchMsg == null) {
        break missingId;
      }

      // Passes binding_layoutTop, not the raw included view, and casts the root to LinearLayout,
      // which throws if the layout's root has another type.
      return new ActivityChatEditSingleBinding((LinearLayout) rootView, addFriend, cbNote, cbPhoto,
          cbSilence, clClass, clRemarkName, clSearchMsg, etRemarkName, flNote, flPhoto, flSilence,
          ivHeadPortrait, ivRemarkName, ivSearchMsg, binding_layoutTop, llGroupFunction, llName,
          sendMsg, titleBar, tvClass, tvClassTitle, tvGroupInfo, tvName, tvRemark, tvSearchMsg);
    }
    // For example, with cl_search_msg absent, id holds R.id.cl_search_msg and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
