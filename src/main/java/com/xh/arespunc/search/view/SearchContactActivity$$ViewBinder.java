/*
 * Wires four views of the contact search layout into SearchContactActivity through ButterKnife's
 * Finder. bind looks each view up by id as a required view and casts it to its field's type, and
 * unbind sets the same four fields back to null so the activity holds no views after release.
 */
package com.xh.arespunc.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RegularTitleBar;

public class SearchContactActivity$$ViewBinder<T extends SearchContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error the finder raises when the id is missing or
    // the cast fails, so it must name the field being filled.
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = (LinearLayout) finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (RegularTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.key_word_input, "field 'keyWordInput'");
    target.keyWordInput = (EditText) finder.castView(view, R.id.key_word_input, "field 'keyWordInput'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'contactList'");
    target.contactList = (BaseRecycleView) finder.castView(view, R.id.contact_list, "field 'contactList'");
  }

  @Override
  public void unbind(T target) {
    target.inputLayout = null;
    target.titleBar = null;
    target.keyWordInput = null;
    target.contactList = null;
  }
}
