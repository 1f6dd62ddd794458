/*
 * Binds the four views of a root section row. Three are looked up and cast to their field types,
 * while pendingCount is stored as a plain View; unbind clears all four.
 */
package com.xh.arespunc.contact.friend.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class FriendContactListAdapter$RootViewHolder$$ViewBinder<T extends FriendContactListAdapter.RootViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_level_tag, "field 'ivLevelTag'");
    target.ivLevelTag = finder.castView(view, R.id.iv_level_tag, "field 'ivLevelTag'");
    view = finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'");
    target.imageItemState = finder.castView(view, R.id.image_item_state, "field 'imageItemState'");
    view = finder.findRequiredView(source, R.id.text_root_name, "field 'textRootName'");
    target.textRootName = finder.castView(view, R.id.text_root_name, "field 'textRootName'");
    // pendingCount is declared as View and is only shown or hidden by the adapter, so no cast is
    // applied.
    view = finder.findRequiredView(source, R.id.pending_count, "field 'pendingCount'");
    target.pendingCount = view;
  }

  @Override
  public void unbind(T target) {
    target.ivLevelTag = null;
    target.imageItemState = null;
    target.textRootName = null;
    target.pendingCount = null;
  }
}
