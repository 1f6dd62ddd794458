/*
 * Binds the single itemName view of a custom-group item row into ItemViewHolder, cast to the
 * field's type, and clears it again in unbind.
 */
package com.xh.arespunc.contact.friend.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class FriendContactListAdapter$ItemViewHolder$$ViewBinder<T extends FriendContactListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
  }
}
