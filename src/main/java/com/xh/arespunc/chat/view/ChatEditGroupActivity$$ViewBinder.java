/*
 * Looks up every view the edit-group screen needs in the given source, casts it to the field's
 * type and stores it straight into the activity, then routes the exit-group button and the
 * all-members row to the activity's onClick. unbind clears the same fields again. The activity
 * calls ButterKnife.bind(this) in onCreate, so none of these fields may be touched before that
 * call. One local view variable is reused for each lookup, so each setOnClickListener must come
 * right after its own findRequiredView.
 */
package com.xh.arespunc.chat.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;

/**
 * T may be ChatEditGroupActivity or a subclass of it; the fields are assigned directly, which is
 * why the activity declares them package-private rather than private.
 */
public class ChatEditGroupActivity$$ViewBinder<T extends ChatEditGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds whichever view was looked up last; the click listeners below attach to this variable,
    // not to the typed field.
    View view;
    view = finder.findRequiredView(source, 2131232323, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131232323, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.recycle_chat_member_list, "field 'recycleChatMemberList'");
    target.recycleChatMemberList = finder.castView(view, R.id.recycle_chat_member_list, "field 'recycleChatMemberList'");
    view = finder.findRequiredView(source, R.id.cb_up, "field 'checkBoxTop'");
    target.checkBoxTop = finder.castView(view, R.id.cb_up, "field 'checkBoxTop'");
    view = finder.findRequiredView(source, R.id.cb_no_disturbing, "field 'checkNoDisturbing'");
    target.checkNoDisturbing = finder.castView(view, R.id.cb_no_disturbing, "field 'checkNoDisturbing'");
    view = finder.findRequiredView(source, R.id.cb_auto_shield, "field 'cbAutoShield'");
    target.cbAutoShield = finder.castView(view, R.id.cb_auto_shield, "field 'cbAutoShield'");
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'etGroupName'");
    target.etGroupName = finder.castView(view, R.id.et_group_name, "field 'etGroupName'");
    // The description mentions both the field and 'onClick' because this one view is also given a
    // click listener a few lines below.
    view = finder.findRequiredView(source, R.id.exit_chat_group, "field 'exitChatGroup' and method 'onClick'");
    target.exitChatGroup = finder.castView(view, R.id.exit_chat_group, "field 'exitChatGroup'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been reset,
    // so a fast double tap opens the exit dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured here; the activity's onClick switches on the view
        // id and calls onExitGroupClick.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shield_count, "field 'tvShieldCount'");
    target.tvShieldCount = finder.castView(view, R.id.tv_shield_count, "field 'tvShieldCount'");
    view = finder.findRequiredView(source, 2131232409, "field 'tvGroupCameraStatus'");
    target.tvGroupCameraStatus = finder.castView(view, 2131232409, "field 'tvGroupCameraStatus'");
    view = finder.findRequiredView(source, R.id.chat_group_name, "field 'tvChatGroupName'");
    target.tvChatGroupName = finder.castView(view, R.id.chat_group_name, "field 'tvChatGroupName'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'cslLayoutTop'");
    target.cslLayoutTop = finder.castView(view, R.id.layout_top, "field 'cslLayoutTop'");
    view = finder.findRequiredView(source, R.id.layout_no_disturbing, "field 'clNoDisturbing'");
    target.clNoDisturbing = finder.castView(view, R.id.layout_no_disturbing, "field 'clNoDisturbing'");
    view = finder.findRequiredView(source, R.id.cl_member_shield, "field 'clMemberShield'");
    target.clMemberShield = finder.castView(view, R.id.cl_member_shield, "field 'clMemberShield'");
    view = finder.findRequiredView(source, R.id.csl_group_auto_shield, "field 'cslGroupAutoShield'");
    target.cslGroupAutoShield = finder.castView(view, R.id.csl_group_auto_shield, "field 'cslGroupAutoShield'");
    view = finder.findRequiredView(source, R.id.tv_auto_shield_tip, "field 'tvAutoShieldTip'");
    target.tvAutoShieldTip = finder.castView(view, R.id.tv_auto_shield_tip, "field 'tvAutoShieldTip'");
    view = finder.findRequiredView(source, 2131231064, "field 'clStuCameraSetting'");
    target.clStuCameraSetting = finder.castView(view, 2131231064, "field 'clStuCameraSetting'");
    view = finder.findRequiredView(source, R.id.csl_group_all_shield, "field 'cslLayoutGroupShield'");
    target.cslLayoutGroupShield = finder.castView(view, R.id.csl_group_all_shield, "field 'cslLayoutGroupShield'");
    view = finder.findRequiredView(source, R.id.cl_change_owner, "field 'clChangeOwner'");
    target.clChangeOwner = finder.castView(view, R.id.cl_change_owner, "field 'clChangeOwner'");
    view = finder.findRequiredView(source, 2131231087, "field 'clNoteSetting'");
    target.clNoteSetting = finder.castView(view, 2131231087, "field 'clNoteSetting'");
    view = finder.findRequiredView(source, R.id.cb_all_shield, "field 'cbGroupShield'");
    target.cbGroupShield = finder.castView(view, R.id.cb_all_shield, "field 'cbGroupShield'");
    view = finder.findRequiredView(source, R.id.cl_search_msg, "field 'clSearchMsg'");
    target.clSearchMsg = finder.castView(view, R.id.cl_search_msg, "field 'clSearchMsg'");
    view = finder.findRequiredView(source, R.id.cl_group_file_space, "field 'clGroupFileSpace'");
    target.clGroupFileSpace = finder.castView(view, R.id.cl_group_file_space, "field 'clGroupFileSpace'");
    // Also wired to onClick, where this id opens the full member list for the current sessionId.
    view = finder.findRequiredView(source, R.id.ll_all_group_member, "field 'llAllGroupMember' and method 'onClick'");
    target.llAllGroupMember = finder.castView(view, R.id.ll_all_group_member, "field 'llAllGroupMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_group_members_count, "field 'etGroupMembersCount'");
    target.etGroupMembersCount = finder.castView(view, R.id.et_group_members_count, "field 'etGroupMembersCount'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.recycleChatMemberList = null;
    target.checkBoxTop = null;
    target.checkNoDisturbing = null;
    target.cbAutoShield = null;
    target.etGroupName = null;
    target.exitChatGroup = null;
    target.tvShieldCount = null;
    target.tvGroupCameraStatus = null;
    target.tvChatGroupName = null;
    target.cslLayoutTop = null;
    target.clNoDisturbing = null;
    target.clMemberShield = null;
    target.cslGroupAutoShield = null;
    target.tvAutoShieldTip = null;
    target.clStuCameraSetting = null;
    target.cslLayoutGroupShield = null;
    target.clChangeOwner = null;
    target.clNoteSetting = null;
    target.cbGroupShield = null;
    target.clSearchMsg = null;
    target.clGroupFileSpace = null;
    target.llAllGroupMember = null;
    target.etGroupMembersCount = null;
  }
}
