/*
 * Renders the top-level search result page as a list of sections, one for each inner list in
 * resultList, and each section holds a nested RecyclerView. onBindViewHolder reads the class of an
 * inner list's first element (Contact, Session or ChatMsg) to pick the section kind. It then
 * titles the section and builds a fresh child adapter, feeding it the items, the click callback
 * and, for groups and chat records, the keyword. A "more" link appears when a section holds over
 * MAX_SHOW_COUNT items. That link opens SearchResultActivity for the section's kind through
 * showResult, which does nothing without a non-empty keyword.
 */
package com.xh.arespunc.search.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.search.ISearchCallBack;
import com.xh.arespunc.search.view.SearchChatRecordsActivity;
import com.xh.arespunc.search.view.SearchResultActivity;
import com.xh.arespunc.search.viewholder.SearchContentViewHolder;
import com.xh.common.base.XHApplication;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索内容适配器
 */
public class SearchContentAdapter extends RecyclerView.Adapter {

    // 联系人
    public static final int TYPE_CONTACT = 1;
    // 群聊/群发
    public static final int TYPE_GROUP = 2;
    // 聊天记录
    public static final int TYPE_CHAT = 3;
    /**
     * Threshold above which a section shows its "more" link and divider; 4 contacts show the link,
     * 3 hide it.
     */
    public static final int MAX_SHOW_COUNT = 3;
    // 搜索关键字
    private String searchContent = "";
    /**
     * Handed as is to the contact and group child adapters; the chat-record section only checks it
     * for null and installs its own callback instead.
     */
    private ISearchCallBack itemCallback;
    /**
     * Each element is one section's items; the section kind is read from the first element only,
     * so a mixed inner list is labelled by its first item.
     */
    private List<List> resultList;

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Child adapters receive this value when a section is bound, while the "more" link and
     * chat-record taps read the field at click time.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setItemCallback(ISearchCallBack itemCallback) {
        this.itemCallback = itemCallback;
    }

    public SearchContentAdapter() {
        this.resultList = new ArrayList<>();
    }

    public List getResultList() {
        return resultList;
    }

    /**
     * Does not call any notify method, so the list only redraws after a notify call; a null list
     * makes getItemCount report zero.
     */
    public void setResultList(List resultList) {
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every section uses the same layout whatever the viewType, since the section kind is
        // decided in onBindViewHolder.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_content, parent, false);
        return new SearchContentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchContentViewHolder viewHolder = (SearchContentViewHolder) holder;
        // Focus is turned off on the nested list so it does not take focus inside the outer list.
        viewHolder.recItem.setFocusable(false);
        viewHolder.recItem.setFocusableInTouchMode(false);
        List t = resultList.get(position);
        // A null or empty section is skipped entirely, leaving the holder's views as they were.
        if (t != null && t.size() > 0) {
            while (viewHolder.recItem.getItemDecorationCount() > 0) {
                viewHolder.recItem.removeItemDecorationAt(0);
            }
            // Contact section; unlike the group and chat kinds, the keyword is not passed to this
            // child adapter.
            if (t.get(0) instanceof Contact) {
                XHLog.d("hyj", "搜索到的联系人:" + t.size());
                viewHolder.txtTitle.setText("联系人");
                if (t.size() > MAX_SHOW_COUNT) {
                    viewHolder.txtMore.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtMore.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                }
                // A new layout manager and child adapter are built on every bind, so a recycled
                // holder never keeps the previous section's adapter or items.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
                viewHolder.recItem.setLayoutManager(linearLayoutManager);
                SearchContactAdapter searchContactAdapter = new SearchContactAdapter(XHApplication.getXHApplication());
                int dividerColor = UtilKtKt.getDividerColor();
                RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(dividerColor, 1);
                // Decorations from earlier binds are removed above, so a recycled holder keeps
                // a single divider decoration each time it is rebound.
                viewHolder.recItem.addItemDecoration(recycleViewLineDecoration);
                viewHolder.recItem.setAdapter(searchContactAdapter);
                // Items are set after setAdapter and followed by notifyDataSetChanged so the
                // nested list draws the new contacts.
                searchContactAdapter.setContacts(t);
                if (itemCallback != null) {
                    searchContactAdapter.setItemCallback(itemCallback);
                }
                searchContactAdapter.notifyDataSetChanged();
                // Replaces any listener from an earlier bind; "Contact" tells SearchResultActivity
                // which kind to list.
                viewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult("Contact");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // 群聊/群发
            if (t.get(0) instanceof Session) {
                XHLog.d("hyj", "搜索到的群聊:" + t.size());
                viewHolder.txtTitle.setText("群聊/群发");
                if (t.size() > MAX_SHOW_COUNT) {
                    viewHolder.txtMore.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtMore.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
                viewHolder.recItem.setLayoutManager(linearLayoutManager);
                int dividerColor = UtilKtKt.getDividerColor();
                RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(dividerColor, 1);
                viewHolder.recItem.addItemDecoration(recycleViewLineDecoration);
                SearchGroupAdapter searchGroupAdapter = new SearchGroupAdapter(XHApplication.getXHApplication());
                // The keyword is forwarded only when non-empty; otherwise the child adapter keeps
                // its own default.
                if (!TextUtils.isEmpty(searchContent)) {
                    searchGroupAdapter.setSearchContent(searchContent);
                }
                viewHolder.recItem.setAdapter(searchGroupAdapter);
                searchGroupAdapter.setSessions(t);
                if (itemCallback != null) {
                    searchGroupAdapter.setItemCallback(itemCallback);
                }
                searchGroupAdapter.notifyDataSetChanged();
                viewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult("Session");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Chat-record section; its "more" check runs after setChatMsgs and counts the list
            // read back from the child adapter rather than t itself.
            if (t.get(0) instanceof ChatMsg) {
                XHLog.d("hyj", "搜索到的聊天记录:" + t.size());
                viewHolder.txtTitle.setText("聊天记录");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
                viewHolder.recItem.setLayoutManager(linearLayoutManager);
                int dividerColor = UtilKtKt.getDividerColor();
                RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(dividerColor, 1);
                viewHolder.recItem.addItemDecoration(recycleViewLineDecoration);
                SearchChatMsgAdapter searchChatMsgAdapter = new SearchChatMsgAdapter(XHApplication.getXHApplication());
                if (!TextUtils.isEmpty(searchContent)) {
                    searchChatMsgAdapter.setSearchContent(searchContent);
                }
                viewHolder.recItem.setAdapter(searchChatMsgAdapter);
                searchChatMsgAdapter.setChatMsgs(t);
                List<ChatMsg> chatMsgs1 = searchChatMsgAdapter.getChatMsgs();
                // For example, 5 records read back give 5 > 3, so the link and divider are shown.
                if (chatMsgs1 != null && chatMsgs1.size() > MAX_SHOW_COUNT) {
                    viewHolder.txtMore.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtMore.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                }
                if (itemCallback != null) {
                    // Installed only when an outer callback exists, yet it never calls that
                    // callback: a tapped record opens SearchChatRecordsActivity with the session
                    // id and keyword, and nothing happens if either is empty.
                    searchChatMsgAdapter.setItemCallback(new ISearchCallBack() {
                        @Override
                        public void onItemClick(String sessionId) {
                            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(searchContent)) {
                                Intent intent = new Intent(XHApplication.getXHApplication(), SearchChatRecordsActivity.class);
                                intent.putExtra("sessionId", sessionId);
                                intent.putExtra("searchContent", searchContent);
                                if (XHApplication.getXHApplication() != null) {
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from the application context rather than an
                                    // Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    XHApplication.getXHApplication().startActivity(intent);
                                }
                            }
                        }
                    });
                }
                searchChatMsgAdapter.notifyDataSetChanged();
                viewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult("ChatMsg");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * 点击查看更多，跳转到对应类型的搜索结果列表页面
     */
    private void showResult(String type) {
        // The keyword and the section type ("Contact", "Session" or "ChatMsg") travel in a Bundle
        // to SearchResultActivity, which is started from the application context with the new-task
        // flag Android requires outside an Activity.
        if (!TextUtils.isEmpty(searchContent)) {
            Intent mIntent = new Intent(XHApplication.getXHApplication(), SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("searchContent", searchContent);
            bundle.putString("type", type);
            mIntent.putExtras(bundle);
            if (XHApplication.getXHApplication() != null) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XHApplication.getXHApplication().startActivity(mIntent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each element counts as one section row; the null check covers a null list passed to
        // setResultList.
        if (resultList != null) {
            return resultList.size();
        }
        return 0;
    }
}
