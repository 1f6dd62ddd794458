/*
 * Connects the title, nested RecyclerView, "more" text and divider of a SearchResultViewHolder. It
 * uses the same four ids as the search content binder, and each lookup fails on a missing view.
 * unbind nulls all four fields.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SearchResultViewHolder$$ViewBinder<T extends com.xh.arespunc.search.viewholder.SearchResultViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.recycle_item, "field 'recItem'");
    // The view with R.id.recycle_item must be a RecyclerView for this cast to succeed.
    target.recItem = finder.castView(view, R.id.recycle_item, "field 'recItem'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.divider_more, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider_more, "field 'divider'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, all four fields are null again.
    target.txtTitle = null;
    target.recItem = null;
    target.txtMore = null;
    target.divider = null;
  }
}
