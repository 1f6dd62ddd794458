/*
 * Fills and clears the view fields of SearchContactAdapter.ContactViewHolder for ButterKnife. bind
 * looks up each view by id under the item view and stores it in the matching holder field, and
 * unbind sets those same ten fields back to null. ButterKnife.bind in the holder's constructor
 * resolves this class from the holder's name, so the two names must stay in step.
 */
package com.xh.arespunc.search.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SearchContactAdapter$ContactViewHolder$$ViewBinder<T extends SearchContactAdapter.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted field
    // name is what its error reports; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.text_contact, "field 'textContact'");
    target.textContact = finder.castView(view, R.id.text_contact, "field 'textContact'");
    view = finder.findRequiredView(source, R.id.text_school, "field 'textSchool'");
    target.textSchool = finder.castView(view, R.id.text_school, "field 'textSchool'");
    view = finder.findRequiredView(source, R.id.mid_column, "field 'midColumn'");
    target.midColumn = finder.castView(view, R.id.mid_column, "field 'midColumn'");
    view = finder.findRequiredView(source, R.id.right_column, "field 'rightColumn'");
    target.rightColumn = finder.castView(view, R.id.right_column, "field 'rightColumn'");
    view = finder.findRequiredView(source, R.id.add_friend, "field 'addFriend'");
    target.addFriend = finder.castView(view, R.id.add_friend, "field 'addFriend'");
    view = finder.findRequiredView(source, R.id.friend_request_status, "field 'tvFriendRequestStatus'");
    target.tvFriendRequestStatus = finder.castView(view, R.id.friend_request_status, "field 'tvFriendRequestStatus'");
    view = finder.findRequiredView(source, R.id.cl_operation, "field 'clOperation'");
    target.clOperation = finder.castView(view, R.id.cl_operation, "field 'clOperation'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'txtConfirm'");
    target.txtConfirm = finder.castView(view, R.id.text_confirm, "field 'txtConfirm'");
    view = finder.findRequiredView(source, R.id.text_refuse, "field 'txtRefuse'");
    target.txtRefuse = finder.castView(view, R.id.text_refuse, "field 'txtRefuse'");
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the item views be released while the holder object itself
    // lives on.
    target.textContact = null;
    target.textSchool = null;
    target.midColumn = null;
    target.rightColumn = null;
    target.addFriend = null;
    target.tvFriendRequestStatus = null;
    target.clOperation = null;
    target.txtConfirm = null;
    target.txtRefuse = null;
    target.chat = null;
  }
}
