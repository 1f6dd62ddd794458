/*
 * Fills the nine view fields of a group (parent) row holder. bind finds each view by id in source,
 * failing if one is missing, and casts it to the field's type; unbind nulls all nine.
 * ParentViewHolder reads textShields right after ButterKnife.bind returns, so that field has to be
 * bound here first.
 */
package com.xh.arespunc.contact.friend.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class FriendContactListAdapter$ParentViewHolder$$ViewBinder<T extends FriendContactListAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131232300, "field 'textNodeName'");
    target.textNodeName = finder.castView(view, 2131232300, "field 'textNodeName'");
    view = finder.findRequiredView(source, R.id.text_child_count, "field 'textChildCount'");
    target.textChildCount = finder.castView(view, R.id.text_child_count, "field 'textChildCount'");
    view = finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'");
    target.imageItemState = finder.castView(view, R.id.image_item_state, "field 'imageItemState'");
    view = finder.findRequiredView(source, R.id.iv_contact_include, "field 'ivContactInclude'");
    target.ivContactInclude = finder.castView(view, R.id.iv_contact_include, "field 'ivContactInclude'");
    view = finder.findRequiredView(source, com.xh.view.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, com.xh.view.R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, 2131232164, "field 'spaceView'");
    target.spaceView = finder.castView(view, 2131232164, "field 'spaceView'");
    // The parent row's click listener routes by view id, comparing against R.id.text_editor and
    // R.id.text_delete, so edit and delete only react when these views carry those ids.
    view = finder.findRequiredView(source, 2131232284, "field 'textEditor'");
    target.textEditor = finder.castView(view, 2131232284, "field 'textEditor'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view = finder.findRequiredView(source, 2131232307, "field 'textShields'");
    target.textShields = finder.castView(view, 2131232307, "field 'textShields'");
  }

  /**
   * Nulls every bound view, so the holder stops referencing them.
   */
  @Override
  public void unbind(T target) {
    target.textNodeName = null;
    target.textChildCount = null;
    target.imageItemState = null;
    target.ivContactInclude = null;
    target.checkbox = null;
    target.spaceView = null;
    target.textEditor = null;
    target.textDelete = null;
    target.textShields = null;
  }
}
