/*
 * Shows local group-chat search results by handing view creation and binding to a
 * SessionGroupItemViewBinder, so each result is drawn the way that binder draws group rows. The
 * binder's click callback opens the tapped group's chat through SessionGroupHelper. Rows come from
 * the inherited resultList, and inflation uses the inherited mContext.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.contact.group.db.SessionGroup;
import com.xh.arespunc.contact.group.db.SessionGroupHelper;
import com.xh.arespunc.contact.group.itembinder.SessionGroupItemViewBinder;

/**
 * 群聊搜索结果：点击进入群聊
 */
public class SearchLocalSessionGroupAdapter extends SearchBaseAdapter<SessionGroup> {
    private final SessionGroupItemViewBinder binder;

    public SearchLocalSessionGroupAdapter(Context context) {
        super(context);
        binder = new SessionGroupItemViewBinder((position, item, view) ->
                SessionGroupHelper.Companion.getSInstance().launchChatDetail(mContext, item), false, true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binder.onCreateViewHolder(LayoutInflater.from(mContext), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from binder.onCreateViewHolder, and this cast relies on that. The
        // position indexes resultList directly.
        binder.onBindViewHolder((SessionGroupItemViewBinder.SessionGroupHolder) holder, resultList.get(position));
    }
}
