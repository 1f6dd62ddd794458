/*
 * Binds the friend child row's views into a FriendContactListAdapter.ChildViewHolder. bind looks
 * each view up in source by id with findRequiredView, then castView converts it to the field's
 * declared type and assigns it. unbind sets all eleven fields back to null. ChildViewHolder's
 * constructor calls ButterKnife.bind, so these fields are filled before the adapter reads them.
 */
package com.xh.arespunc.contact.friend.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class FriendContactListAdapter$ChildViewHolder$$ViewBinder<T extends FriendContactListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so every id here has
    // to exist in item_friend_contact_child. The quoted field name only appears in that failure
    // message.
    view = finder.findRequiredView(source, 2131231449, "field 'imageHeadPortrait'");
    target.imageHeadPortrait = finder.castView(view, 2131231449, "field 'imageHeadPortrait'");
    view = finder.findRequiredView(source, 2131232300, "field 'textNodeName'");
    target.textNodeName = finder.castView(view, 2131232300, "field 'textNodeName'");
    view = finder.findRequiredView(source, R.id.text_agree, "field 'agreeRequest'");
    target.agreeRequest = finder.castView(view, R.id.text_agree, "field 'agreeRequest'");
    view = finder.findRequiredView(source, R.id.text_refuse, "field 'textRefuse'");
    target.textRefuse = finder.castView(view, R.id.text_refuse, "field 'textRefuse'");
    // checkbox is resolved through the com.xh.view resource class, unlike the other fields, which
    // use this app's R or plain int ids.
    view = finder.findRequiredView(source, com.xh.view.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, com.xh.view.R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, 2131232164, "field 'spaceView'");
    target.spaceView = finder.castView(view, 2131232164, "field 'spaceView'");
    view = finder.findRequiredView(source, R.id.role_name, "field 'roleName'");
    target.roleName = finder.castView(view, R.id.role_name, "field 'roleName'");
    view = finder.findRequiredView(source, 2131231455, "field 'silentMark'");
    target.silentMark = finder.castView(view, 2131231455, "field 'silentMark'");
    view = finder.findRequiredView(source, 2131232307, "field 'textShields'");
    target.textShields = finder.castView(view, 2131232307, "field 'textShields'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    view = finder.findRequiredView(source, R.id.tv_remark_name, "field 'tvRemarkName'");
    target.tvRemarkName = finder.castView(view, R.id.tv_remark_name, "field 'tvRemarkName'");
  }

  /**
   * Drops every view reference, so the fields are null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.imageHeadPortrait = null;
    target.textNodeName = null;
    target.agreeRequest = null;
    target.textRefuse = null;
    target.checkbox = null;
    target.spaceView = null;
    target.roleName = null;
    target.silentMark = null;
    target.textShields = null;
    target.svMain = null;
    target.tvRemarkName = null;
  }
}
