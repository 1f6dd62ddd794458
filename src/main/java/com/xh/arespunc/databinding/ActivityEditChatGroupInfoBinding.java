/*
 * Maps the activity_edit_chat_group_info layout onto typed fields. These include plain views, a
 * RecyclerView, a title bar, and three nested bindings for sub-layouts found under their own ids.
 * The inflate overloads inflate the layout and hand its root to bind, which needs a LinearLayout
 * root. bind walks the ids in a fixed order and keeps the current one in a shared local, so the
 * first absent view can be named in the thrown exception. Only when every lookup succeeds does it
 * cast the root and call the private constructor, so a partly filled binding is never returned.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityTextView;

public final class ActivityEditChatGroupInfoBinding implements ViewBinding {
  /**
   * The root that bind received. Unlike the public fields, it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAllShield;

  @NonNull
  public final CheckBox cbAutoShield;

  @NonNull
  public final ConstraintLayout clCameraSetting;

  @NonNull
  public final ConstraintLayout clChangeOwner;

  @NonNull
  public final ConstraintLayout clGroupFileSpace;

  @NonNull
  public final ConstraintLayout clMemberShield;

  @NonNull
  public final ConstraintLayout clNoteSetting;

  @NonNull
  public final ConstraintLayout clSearchMsg;

  @NonNull
  public final ConstraintLayout cslGroupAllShield;

  @NonNull
  public final ConstraintLayout cslGroupAutoShield;

  @NonNull
  public final WidthDensityTextView exitChatGroup;

  @NonNull
  public final ImageView ivCameraRightArrow;

  @NonNull
  public final ImageView ivChangeOwnerRightArrow;

  @NonNull
  public final ImageView ivGroupFileSpace;

  @NonNull
  public final ImageView ivNoteSettingRightArrow;

  @NonNull
  public final ImageView ivSearchMsg;

  @NonNull
  public final LinearLayout layoutMembersAndExpand;

  /**
   * A nested binding, not a View. bind finds the sub-layout root by id and wraps it with
   * LayoutNoDisturbingBinding.bind, so that sub-layout's children are reached through this object.
   */
  @NonNull
  public final LayoutNoDisturbingBinding layoutNoDisturbing;

  /**
   * Built the same way as layoutNoDisturbing, but from the view under layout_top, using
   * LayoutSimpleToggleBarBinding.
   */
  @NonNull
  public final LayoutSimpleToggleBarBinding layoutTop;

  /**
   * Built the same way, from the view under ll_all_group_member, using
   * ItemEditChatAllGroupMemberBinding.
   */
  @NonNull
  public final ItemEditChatAllGroupMemberBinding llAllGroupMember;

  @NonNull
  public final RecyclerView recycleChatMemberList;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final WidthDensityTextView tvAllShield;

  @NonNull
  public final WidthDensityTextView tvAllShieldTip;

  @NonNull
  public final WidthDensityTextView tvAutoShield;

  @NonNull
  public final WidthDensityTextView tvAutoShieldTip;

  @NonNull
  public final WidthDensityTextView tvCameraSetting;

  @NonNull
  public final WidthDensityTextView tvCameraSettingStatus;

  @NonNull
  public final WidthDensityTextView tvChangeOwner;

  @NonNull
  public final WidthDensityTextView tvGroupFileSpace;

  @NonNull
  public final WidthDensityTextView tvMemberShieldTip;

  @NonNull
  public final WidthDensityTextView tvNoteSetting;

  @NonNull
  public final WidthDensityTextView tvSearchMsg;

  @NonNull
  public final WidthDensityTextView tvShieldCount;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling this.
   */
  private ActivityEditChatGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAllShield, @NonNull CheckBox cbAutoShield,
      @NonNull ConstraintLayout clCameraSetting, @NonNull ConstraintLayout clChangeOwner,
      @NonNull ConstraintLayout clGroupFileSpace, @NonNull ConstraintLayout clMemberShield,
      @NonNull ConstraintLayout clNoteSetting, @NonNull ConstraintLayout clSearchMsg,
      @NonNull ConstraintLayout cslGroupAllShield, @NonNull ConstraintLayout cslGroupAutoShield,
      @NonNull WidthDensityTextView exitChatGroup, @NonNull ImageView ivCameraRightArrow,
      @NonNull ImageView ivChangeOwnerRightArrow, @NonNull ImageView ivGroupFileSpace,
      @NonNull ImageView ivNoteSettingRightArrow, @NonNull ImageView ivSearchMsg,
      @NonNull LinearLayout layoutMembersAndExpand,
      @NonNull LayoutNoDisturbingBinding layoutNoDisturbing,
      @NonNull LayoutSimpleToggleBarBinding layoutTop,
      @NonNull ItemEditChatAllGroupMemberBinding llAllGroupMember,
      @NonNull RecyclerView recycleChatMemberList, @NonNull RegularTitleBar titleBar,
      @NonNull WidthDensityTextView tvAllShield, @NonNull WidthDensityTextView tvAllShieldTip,
      @NonNull WidthDensityTextView tvAutoShield, @NonNull WidthDensityTextView tvAutoShieldTip,
      @NonNull WidthDensityTextView tvCameraSetting,
      @NonNull WidthDensityTextView tvCameraSettingStatus,
      @NonNull WidthDensityTextView tvChangeOwner,
      @NonNull WidthDensityTextView tvGroupFileSpace,
      @NonNull WidthDensityTextView tvMemberShieldTip,
      @NonNull WidthDensityTextView tvNoteSetting, @NonNull WidthDensityTextView tvSearchMsg,
      @NonNull WidthDensityTextView tvShieldCount) {
    this.rootView = rootView;
    this.cbAllShield = cbAllShield;
    this.cbAutoShield = cbAutoShield;
    this.clCameraSetting = clCameraSetting;
    this.clChangeOwner = clChangeOwner;
    this.clGroupFileSpace = clGroupFileSpace;
    this.clMemberShield = clMemberShield;
    this.clNoteSetting = clNoteSetting;
    this.clSearchMsg = clSearchMsg;
    this.cslGroupAllShield = cslGroupAllShield;
    this.cslGroupAutoShield = cslGroupAutoShield;
    this.exitChatGroup = exitChatGroup;
    this.ivCameraRightArrow = ivCameraRightArrow;
    this.ivChangeOwnerRightArrow = ivChangeOwnerRightArrow;
    this.ivGroupFileSpace = ivGroupFileSpace;
    this.ivNoteSettingRightArrow = ivNoteSettingRightArrow;
    this.ivSearchMsg = ivSearchMsg;
    this.layoutMembersAndExpand = layoutMembersAndExpand;
    this.layoutNoDisturbing = layoutNoDisturbing;
    this.layoutTop = layoutTop;
    this.llAllGroupMember = llAllGroupMember;
    this.recycleChatMemberList = recycleChatMemberList;
    this.titleBar = titleBar;
    this.tvAllShield = tvAllShield;
    this.tvAllShieldTip = tvAllShieldTip;
    this.tvAutoShield = tvAutoShield;
    this.tvAutoShieldTip = tvAutoShieldTip;
    this.tvCameraSetting = tvCameraSetting;
    this.tvCameraSettingStatus = tvCameraSettingStatus;
    this.tvChangeOwner = tvChangeOwner;
    this.tvGroupFileSpace = tvGroupFileSpace;
    this.tvMemberShieldTip = tvMemberShieldTip;
    this.tvNoteSetting = tvNoteSetting;
    this.tvSearchMsg = tvSearchMsg;
    this.tvShieldCount = tvShieldCount;
  }

  /**
   * Returns the LinearLayout passed to bind. When reached through inflate, this is the root of the
   * freshly inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditChatGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller must add the returned root to a
    // container before layout params relative to a parent take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChatGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only so the inflater can generate fitting layout params.
    // attachToRoot stays false so the adding happens explicitly below.
    View root = inflater.inflate(R.layout.activity_edit_chat_group_info, parent, false);
    // Setting attachToParent to true requires a non-null parent, or addView throws
    // NullPointerException. Because bind runs after the add, a missing view throws while the root
    // is already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChatGroupInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each id is assigned before its lookup, so when a break leaves the block, id names exactly
    // the view that was not found.
    missingId: {
      id = R.id.cb_all_shield;
      // findViewById infers its result type from the variable. A view under this id that is not a
      // CheckBox throws ClassCastException here instead of reaching the missing-view path.
      CheckBox cbAllShield = rootView.findViewById(id);
      if (cbAllShield == null) {
        break missingId;
      }

      id = R.id.cb_auto_shield;
      CheckBox cbAutoShield = rootView.findViewById(id);
      if (cbAutoShield == null) {
        break missingId;
      }

      id = R.id.cl_camera_setting;
      ConstraintLayout clCameraSetting = rootView.findViewById(id);
      if (clCameraSetting == null) {
        break missingId;
      }

      id = R.id.cl_change_owner;
      ConstraintLayout clChangeOwner = rootView.findViewById(id);
      if (clChangeOwner == null) {
        break missingId;
      }

      id = R.id.cl_group_file_space;
      ConstraintLayout clGroupFileSpace = rootView.findViewById(id);
      if (clGroupFileSpace == null) {
        break missingId;
      }

      id = R.id.cl_member_shield;
      ConstraintLayout clMemberShield = rootView.findViewById(id);
      if (clMemberShield == null) {
        break missingId;
      }

      id = R.id.cl_note_setting;
      ConstraintLayout clNoteSetting = rootView.findViewById(id);
      if (clNoteSetting == null) {
        break missingId;
      }

      id = R.id.cl_search_msg;
      ConstraintLayout clSearchMsg = rootView.findViewById(id);
      if (clSearchMsg == null) {
        break missingId;
      }

      id = R.id.csl_group_all_shield;
      ConstraintLayout cslGroupAllShield = rootView.findViewById(id);
      if (cslGroupAllShield == null) {
        break missingId;
      }

      id = R.id.csl_group_auto_shield;
      ConstraintLayout cslGroupAutoShield = rootView.findViewById(id);
      if (cslGroupAutoShield == null) {
        break missingId;
      }

      id = R.id.exit_chat_group;
      WidthDensityTextView exitChatGroup = rootView.findViewById(id);
      if (exitChatGroup == null) {
        break missingId;
      }

      id = R.id.iv_camera_right_arrow;
      ImageView ivCameraRightArrow = rootView.findViewById(id);
      if (ivCameraRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_change_owner_right_arrow;
      ImageView ivChangeOwnerRightArrow = rootView.findViewById(id);
      if (ivChangeOwnerRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_group_file_space;
      ImageView ivGroupFileSpace = rootView.findViewById(id);
      if (ivGroupFileSpace == null) {
        break missingId;
      }

      id = R.id.iv_note_setting_right_arrow;
      ImageView ivNoteSettingRightArrow = rootView.findViewById(id);
      if (ivNoteSettingRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_search_msg;
      ImageView ivSearchMsg = rootView.findViewById(id);
      if (ivSearchMsg == null) {
        break missingId;
      }

      id = R.id.layout_members_and_expand;
      LinearLayout layoutMembersAndExpand = rootView.findViewById(id);
      if (layoutMembersAndExpand == null) {
        break missingId;
      }

      id = R.id.layout_no_disturbing;
      // Fetched as a plain View because its concrete type is handled by the nested binding. The
      // null check only proves that the id exists under the root.
      View layoutNoDisturbing = rootView.findViewById(id);
      if (layoutNoDisturbing == null) {
        break missingId;
      }
      // The nested binding receives only the sub-root found above, so any lookup it does through
      // that view can reach only that subtree.
      LayoutNoDisturbingBinding binding_layoutNoDisturbing = LayoutNoDisturbingBinding.bind(layoutNoDisturbing);

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Created before the later lookups run. If a view further down is absent, this nested
      // binding is dropped together with everything else when the exception is thrown.
      LayoutSimpleToggleBarBinding binding_layoutTop = LayoutSimpleToggleBarBinding.bind(layoutTop);

      id = R.id.ll_all_group_member;
      View llAllGroupMember = rootView.findViewById(id);
      if (llAllGroupMember == null) {
        break missingId;
      }
      // Wraps the view under ll_all_group_member in its own binding type, following the same
      // pattern as the two sub-layouts above.
      ItemEditChatAllGroupMemberBinding binding_llAllGroupMember = ItemEditChatAllGroupMemberBinding.bind(llAllGroupMember);

      id = R.id.recycle_chat_member_list;
      RecyclerView recycleChatMemberList = rootView.findViewById(id);
      if (recycleChatMemberList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The text fields from here on are typed WidthDensityTextView. A plain TextView under one of
      // these ids would fail the inferred cast rather than be reported as missing.
      id = R.id.tv_all_shield;
      WidthDensityTextView tvAllShield = rootView.findViewById(id);
      if (tvAllShield == null) {
        break missingId;
      }

      id = R.id.tv_all_shield_tip;
      WidthDensityTextView tvAllShieldTip = rootView.findViewById(id);
      if (tvAllShieldTip == null) {
        break missingId;
      }

      id = R.id.tv_auto_shield;
      WidthDensityTextView tvAutoShield = rootView.findViewById(id);
      if (tvAutoShield == null) {
        break missingId;
      }

      id = R.id.tv_auto_shield_tip;
      WidthDensityTextView tvAutoShieldTip = rootView.findViewById(id);
      if (tvAutoShieldTip == null) {
        break missingId;
      }

      id = R.id.tv_camera_setting;
      WidthDensityTextView tvCameraSetting = rootView.findViewById(id);
      if (tvCameraSetting == null) {
        break missingId;
      }

      id = R.id.tv_camera_setting_status;
      WidthDensityTextView tvCameraSettingStatus = rootView.findViewById(id);
      if (tvCameraSettingStatus == null) {
        break missingId;
      }

      id = R.id.tv_change_owner;
      WidthDensityTextView tvChangeOwner = rootView.findViewById(id);
      if (tvChangeOwner == null) {
        break missingId;
      }

      id = R.id.tv_group_file_space;
      WidthDensityTextView tvGroupFileSpace = rootView.findViewById(id);
      if (tvGroupFileSpace == null) {
        break missingId;
      }

      id = R.id.tv_member_shield_tip;
      WidthDensityTextView tvMemberShieldTip = rootView.findViewById(id);
      if (tvMemberShieldTip == null) {
        break missingId;
      }

      id = R.id.tv_note_setting;
      WidthDensityTextView tvNoteSetting = rootView.findViewById(id);
      if (tvNoteSetting == null) {
        break missingId;
      }

      id = R.id.tv_search_msg;
      WidthDensityTextView tvSearchMsg = rootView.findViewById(id);
      if (tvSearchMsg == null) {
        break missingId;
      }

      // Last lookup. Once it passes, nothing else can break out, and the return below is the only
      // way the block completes.
      id = R.id.tv_shield_count;
      WidthDensityTextView tvShieldCount = rootView.findViewById(id);
      if (tvShieldCount == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, and any root other than a LinearLayout
      // throws ClassCastException here. Many arguments share a type, so they must keep the
      // constructor's parameter order, because swapping two text views would still compile.
      return new ActivityEditChatGroupInfoBinding((LinearLayout) rootView, cbAllShield,
          cbAutoShield, clCameraSetting, clChangeOwner, clGroupFileSpace, clMemberShield,
          clNoteSetting, clSearchMsg, cslGroupAllShield, cslGroupAutoShield, exitChatGroup,
          ivCameraRightArrow, ivChangeOwnerRightArrow, ivGroupFileSpace, ivNoteSettingRightArrow,
          ivSearchMsg, layoutMembersAndExpand, binding_layoutNoDisturbing, binding_layoutTop,
          binding_llAllGroupMember, recycleChatMemberList, titleBar, tvAllShield, tvAllShieldTip,
          tvAutoShield, tvAutoShieldTip, tvCameraSetting, tvCameraSettingStatus, tvChangeOwner,
          tvGroupFileSpace, tvMemberShieldTip, tvNoteSetting, tvSearchMsg, tvShieldCount);
    }
    // Worked case: if cb_auto_shield is absent, id holds R.id.cb_auto_shield at the break, and the
    // message becomes the fixed prefix followed by a name of the form package:id/cb_auto_shield.
    // If cb_all_shield is also absent, only cb_all_shield is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
