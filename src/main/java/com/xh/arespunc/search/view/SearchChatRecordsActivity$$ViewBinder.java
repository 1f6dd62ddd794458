/*
 * Binds the title bar, the match-count label and the message list into a SearchChatRecordsActivity
 * by resource id. Each view must exist in the layout or binding fails. unbind nulls all three
 * fields again.
 */
package com.xh.arespunc.search.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public class SearchChatRecordsActivity$$ViewBinder<T extends SearchChatRecordsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131232323, "field 'titleBar'");
    target.titleBar = (RegularTitleBar) finder.castView(view, 2131232323, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.txt_chat_counts, "field 'chatCounts'");
    target.chatCounts = (TextView) finder.castView(view, R.id.txt_chat_counts, "field 'chatCounts'");
    view = finder.findRequiredView(source, R.id.recycle_item, "field 'recyclerItem'");
    target.recyclerItem = (RecyclerView) finder.castView(view, R.id.recycle_item, "field 'recyclerItem'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.chatCounts = null;
    target.recyclerItem = null;
  }
}
