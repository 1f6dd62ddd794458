/*
 * Binds the search screen's views into a SearchBaseActivity by resource id. Each view is looked up
 * as required and cast into its field. Cancel-button clicks are sent to target.onClick through a
 * debouncing listener. unbind nulls the same four fields so the activity stops holding the views.
 */
package com.xh.arespunc.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lzy.imagepicker.R;

public class SearchBaseActivity$$ViewBinder<T extends SearchBaseActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent from the layout, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, 2131232095, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, 2131232095, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on cancel
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131231992, "field 'recSearch'");
    target.recSearch = (RecyclerView) finder.castView(view, 2131231992, "field 'recSearch'");
    view = finder.findRequiredView(source, 2131232656, "field 'noData'");
    target.noData = (TextView) finder.castView(view, 2131232656, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.tvCancel = null;
    target.recSearch = null;
    target.noData = null;
  }
}
