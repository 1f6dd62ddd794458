/*
 * Butter Knife binder that fills StudentContactFragment's recycler view and progress overlay
 * fields from the inflated layout, and clears them again on unbind.
 */
package com.xh.arespunc.contact.student.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class StudentContactFragment$$ViewBinder<T extends com.xh.arespunc.contact.student.view.StudentContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout lacks the id, so a
    // missing view surfaces at bind time.
    view = finder.findRequiredView(source, R.id.recycle_contact_list, "field 'recycleContactList'");
    target.recycleContactList = finder.castView(view, R.id.recycle_contact_list, "field 'recycleContactList'");
    view = finder.findRequiredView(source, R.id.layout_progress_bar, "field 'progressBarLayout'");
    target.progressBarLayout = finder.castView(view, R.id.layout_progress_bar, "field 'progressBarLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the fragment drop its views; code that reads them afterwards sees
    // null.
    target.recycleContactList = null;
    target.progressBarLayout = null;
  }
}
