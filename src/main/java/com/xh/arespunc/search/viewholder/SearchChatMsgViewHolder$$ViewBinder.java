/*
 * Connects the six view fields of a SearchChatMsgViewHolder to child views of a source view, and
 * clears them again. bind works through the fields in a fixed order. For each field it asks the
 * ButterKnife Finder for the view with that id under source, then casts it to the field's declared
 * type. unbind sets every field back to null.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SearchChatMsgViewHolder$$ViewBinder<T extends com.xh.arespunc.search.viewholder.SearchChatMsgViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with this id exists under source, and the quoted text
    // names the field in that failure. So a layout that lacks any one of these ids stops binding
    // at that field.
    view = finder.findRequiredView(source, 2131231410, "field 'singleHead'");
    target.singleHead = finder.castView(view, 2131231410, "field 'singleHead'");
    view = finder.findRequiredView(source, 2131231382, "field 'groupHead'");
    target.groupHead = finder.castView(view, 2131231382, "field 'groupHead'");
    view = finder.findRequiredView(source, 2131232277, "field 'chatName'");
    target.chatName = finder.castView(view, 2131232277, "field 'chatName'");
    view = finder.findRequiredView(source, 2131231379, "field 'groupChatTag'");
    target.groupChatTag = finder.castView(view, 2131231379, "field 'groupChatTag'");
    // Two fields use named R.id constants, while the other four ids are plain integers. This is
    // the only binder here that sets txtSearch, from R.id.txt_contain.
    view = finder.findRequiredView(source, R.id.text_search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.text_search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.txt_contain, "field 'txtSearch'");
    target.txtSearch = finder.castView(view, R.id.txt_contain, "field 'txtSearch'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the bound views.
    target.singleHead = null;
    target.groupHead = null;
    target.chatName = null;
    target.groupChatTag = null;
    target.searchContent = null;
    target.txtSearch = null;
  }
}
