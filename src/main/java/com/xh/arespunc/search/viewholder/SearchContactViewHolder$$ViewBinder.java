/*
 * Connects the two text fields of a SearchContactViewHolder to views under a source view, failing
 * if either id is missing. unbind nulls both fields.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchContactViewHolder$$ViewBinder<T extends com.xh.arespunc.search.viewholder.SearchContactViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headText is looked up with the same integer id that the chat binders use for singleHead.
    view = finder.findRequiredView(source, 2131231410, "field 'headText'");
    target.headText = finder.castView(view, 2131231410, "field 'headText'");
    view = finder.findRequiredView(source, 2131232655, "field 'contactName'");
    target.contactName = finder.castView(view, 2131232655, "field 'contactName'");
  }

  @Override
  public void unbind(T target) {
    target.headText = null;
    target.contactName = null;
  }
}
