/*
 * Shows contact search hits, one row per contact in list order with an avatar and a name. Rows are
 * capped at three until showAll is set. Tapping a row passes the contact's id to the inherited
 * ISearchCallBack. The Context given to the constructor is not kept.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.search.viewholder.SearchContactViewHolder;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.Contact;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends SearchAdapter {
    private List<Contact> contacts = new ArrayList<>();
    private boolean isShowAll = false;

    public SearchContactAdapter(Context mContext) {
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Stores the caller's list reference without notifying the RecyclerView. It must not be null,
     * as getItemCount calls size on it.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_contact_item, parent, false);
        return new SearchContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        SearchContactViewHolder searchContactViewHolder = (SearchContactViewHolder) holder;
        if (contact != null) {
            String name = contact.getName();
            // The avatar, name and cleared head text are set only for a non-empty name. headText
            // has its own text emptied after setAvatarDrawable has been given it.
            if (!TextUtils.isEmpty(name)) {
                AvatarUtil.setAvatarDrawable(contact.getId(), name, searchContactViewHolder.headText);
                searchContactViewHolder.contactName.setText(name);
                searchContactViewHolder.headText.setText("");
            }
            // The listener is replaced on every bind, so a recycled row reports the id of the
            // contact it currently shows.
            searchContactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null && contact != null) {
                        itemCallback.onItemClick(contact.getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * For example, 7 contacts show 3 rows until setShowAll(true), then 7. With 2 contacts, 2 rows
     * show either way.
     */
    @Override
    public int getItemCount() {
        if (isShowAll) {
            return contacts.size();
        } else {
            if (contacts.size() > 3) {
                return 3;
            } else {
                return contacts.size();
            }
        }

    }
}
