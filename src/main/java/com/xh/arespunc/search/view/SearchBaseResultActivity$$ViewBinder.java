/*
 * Binds the result list and the title bar into a SearchBaseResultActivity by resource id, failing
 * if either view is absent. unbind nulls both fields again.
 */
package com.xh.arespunc.search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public class SearchBaseResultActivity$$ViewBinder<T extends SearchBaseResultActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycle_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, 2131232323, "field 'titleBar'");
    target.titleBar = (RegularTitleBar) finder.castView(view, 2131232323, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerList = null;
    target.titleBar = null;
  }
}
