/*
 * Binds the five views of the signed-in user's own row into SelfViewHolder and nulls them in
 * unbind. Here R is the com.xh.view resource class, so checkbox resolves there.
 */
package com.xh.arespunc.contact.friend.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.view.R;

public class FriendContactListAdapter$SelfViewHolder$$ViewBinder<T extends FriendContactListAdapter.SelfViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, 2131232164, "field 'spaceView'");
    target.spaceView = finder.castView(view, 2131232164, "field 'spaceView'");
    view = finder.findRequiredView(source, 2131231449, "field 'imageHeadPortrait'");
    target.imageHeadPortrait = finder.castView(view, 2131231449, "field 'imageHeadPortrait'");
    view = finder.findRequiredView(source, 2131232300, "field 'textNodeName'");
    target.textNodeName = finder.castView(view, 2131232300, "field 'textNodeName'");
    // The imported R is com.xh.view.R, so the app's role_name id is written with its full class
    // name.
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.role_name, "field 'roleName'");
    target.roleName = finder.castView(view, com.xh.arespunc.R.id.role_name, "field 'roleName'");
  }

  @Override
  public void unbind(T target) {
    target.checkbox = null;
    target.spaceView = null;
    target.imageHeadPortrait = null;
    target.textNodeName = null;
    target.roleName = null;
  }
}
