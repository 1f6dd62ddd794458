package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

/**
 * Connects four fields of a SearchGroupViewHolder to views under a source view, and unbind clears
 * them. It uses the same ids as the chat message binder for groupHead, chatName, groupChatTag and
 * searchContent. It has no singleHead lookup.
 */
public class SearchGroupViewHolder$$ViewBinder<T extends com.xh.arespunc.search.viewholder.SearchGroupViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // groupHead is cast to a LinearLayout, so the view with this id has to be one.
    view = finder.findRequiredView(source, 2131231382, "field 'groupHead'");
    target.groupHead = finder.castView(view, 2131231382, "field 'groupHead'");
    view = finder.findRequiredView(source, 2131232277, "field 'chatName'");
    target.chatName = finder.castView(view, 2131232277, "field 'chatName'");
    view = finder.findRequiredView(source, 2131231379, "field 'groupChatTag'");
    target.groupChatTag = finder.castView(view, 2131231379, "field 'groupChatTag'");
    view = finder.findRequiredView(source, R.id.text_search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.text_search_content, "field 'searchContent'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same four fields that bind sets.
    target.groupHead = null;
    target.chatName = null;
    target.groupChatTag = null;
    target.searchContent = null;
  }
}
