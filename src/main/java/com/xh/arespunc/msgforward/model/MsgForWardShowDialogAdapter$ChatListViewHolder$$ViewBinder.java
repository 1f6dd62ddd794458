/*
 * Lets ButterKnife fill ChatListViewHolder's two avatar fields. bind looks up each view in the row
 * by resource id and casts it to the field's type. unbind sets both fields back to null, so the
 * holder stops holding the row's views until bind runs again.
 */
package com.xh.arespunc.msgforward.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MsgForWardShowDialogAdapter$ChatListViewHolder$$ViewBinder<T extends MsgForWardShowDialogAdapter.ChatListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231382, "field 'groupHeadPortraitLayout'");
    target.groupHeadPortraitLayout = finder.castView(view, 2131231382, "field 'groupHeadPortraitLayout'");
    view = finder.findRequiredView(source, 2131231410, "field 'headPortraitText'");
    target.headPortraitText = finder.castView(view, 2131231410, "field 'headPortraitText'");
  }

  @Override
  public void unbind(T target) {
    target.groupHeadPortraitLayout = null;
    target.headPortraitText = null;
  }
}
