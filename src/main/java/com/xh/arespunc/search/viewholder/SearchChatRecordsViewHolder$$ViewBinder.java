/*
 * Connects the six view fields of a SearchChatRecordsViewHolder to child views of a source view,
 * and clears them again. bind looks up each id through the Finder, which fails on a missing view,
 * and casts the result to the field's type. The first four lookups use the same ids as the chat
 * message binder. unbind sets each field back to null.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SearchChatRecordsViewHolder$$ViewBinder<T extends com.xh.arespunc.search.viewholder.SearchChatRecordsViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231410, "field 'singleHead'");
    target.singleHead = finder.castView(view, 2131231410, "field 'singleHead'");
    view = finder.findRequiredView(source, 2131231382, "field 'groupHead'");
    target.groupHead = finder.castView(view, 2131231382, "field 'groupHead'");
    view = finder.findRequiredView(source, 2131232277, "field 'chatName'");
    target.chatName = finder.castView(view, 2131232277, "field 'chatName'");
    view = finder.findRequiredView(source, 2131231379, "field 'groupChatTag'");
    target.groupChatTag = finder.castView(view, 2131231379, "field 'groupChatTag'");
    // Here searchContent is bound to R.id.txt_contain, the id the chat message binder uses for
    // txtSearch, not to R.id.text_search_content.
    view = finder.findRequiredView(source, R.id.txt_contain, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.txt_contain, "field 'searchContent'");
    // txtDate is the field that only this binder sets; the chat message binder sets txtSearch in
    // this position.
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here.
    target.singleHead = null;
    target.groupHead = null;
    target.chatName = null;
    target.groupChatTag = null;
    target.searchContent = null;
    target.txtDate = null;
  }
}
