/*
 * Binds BaseMsgViewHolder's msgTime field to the text_time view through ButterKnife, failing with
 * an error that names the field if the view is absent, and clears it again on unbind.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class BaseMsgViewHolder$$ViewBinder<T extends BaseMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'msgTime'");
    target.msgTime = finder.castView(view, R.id.text_time, "field 'msgTime'");
  }

  @Override
  public void unbind(T target) {
    target.msgTime = null;
  }
}
