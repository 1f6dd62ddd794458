/*
 * Connects the homework detail screen's views to the activity's fields, and routes back-button
 * clicks to the activity. bind looks up each view, casts it into its field and attaches the click
 * handler; unbind clears the same four fields.
 */
package com.xh.arespunc.share.view;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;
import com.xh.common.widget.WebViewWithProcessBar;

public class HomeWorkDetailActivity$$ViewBinder<T extends HomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout rather than returning null, so each
    // field set here is non-null after bind.
    view = finder.findRequiredView(source, 2131230797, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, 2131230797, "field 'btnBack'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textTitle = null;
    target.toolbar = null;
    target.webView = null;
  }
}
