/*
 * Wires four views from the fragment's layout into its fields and releases them again. bind looks
 * up each view by resource id on the source through the finder, which throws, naming the quoted
 * field, when a required view is missing. It then casts the view to the field's type. unbind nulls
 * the same four fields so the fragment stops holding the views.
 */
package com.xh.arespunc.contact.index.view;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ContactListFragment$$ViewBinder<T extends ContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout_contact, "field 'tabLayoutContact'");
    target.tabLayoutContact = finder.castView(view, R.id.tab_layout_contact, "field 'tabLayoutContact'");
    view = finder.findRequiredView(source, R.id.contact_view_pager, "field 'contactViewPager'");
    target.contactViewPager = finder.castView(view, R.id.contact_view_pager, "field 'contactViewPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayoutContact = null;
    target.contactViewPager = null;
    target.titleBar = null;
    target.searchBar = null;
  }
}
