/*
 * Binds the fragment's list, progress view and swipe-refresh layout from its inflated layout, and
 * clears them again on unbind.
 */
package com.xh.arespunc.contact.friend.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;

public class FriendContactFragment$$ViewBinder<T extends FriendContactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to its field type; the quoted field name labels the error if
   * the view is missing from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_contact_list, "field 'recycleContactList'");
    target.recycleContactList = finder.castView(view, R.id.recycle_contact_list, "field 'recycleContactList'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  /**
   * After this, all three fields are null.
   */
  @Override public void unbind(T target) {
    target.recycleContactList = null;
    target.progressBar = null;
    target.refreshView = null;
  }
}
