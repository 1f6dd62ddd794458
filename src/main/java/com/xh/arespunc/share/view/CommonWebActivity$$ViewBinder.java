/*
 * ButterKnife binder for CommonWebActivity. On bind it fills the titleBar field from
 * R.id.titleBar, using findRequiredView, which requires the view to exist. On unbind it clears the
 * field.
 */
package com.xh.arespunc.share.view;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (RegularTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
  }
}
