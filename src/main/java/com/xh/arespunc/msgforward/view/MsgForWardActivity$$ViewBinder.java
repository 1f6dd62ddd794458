/*
 * ButterKnife binder that looks up the required fragment_container view in the source and casts it
 * into the activity's fragmentContainer field, which unbind then clears.
 */
package com.xh.arespunc.msgforward.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class MsgForWardActivity$$ViewBinder<T extends MsgForWardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
  }

  /**
   * Nulling the field drops the view reference once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.fragmentContainer = null;
  }
}
