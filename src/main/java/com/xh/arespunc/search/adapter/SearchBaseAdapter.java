/*
 * Generic adapter base that keeps a search string, a context and a result list. The item count is
 * the list's size, or zero when the list was set to null. getResultList and setResultList use the
 * raw List type, so the stored list is not tied to E at compile time.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchBaseAdapter<E> extends RecyclerView.Adapter {
    private String searchContent = "";
    protected List<E> resultList = new ArrayList<>();
    protected Context mContext;

    public SearchBaseAdapter(Context context) {
        mContext = context;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public List getResultList() {
        return resultList;
    }

    public void setResultList(List resultList) {
        this.resultList = resultList;
    }

    @Override
    public int getItemCount() {
        if (resultList != null) {
            return resultList.size();
        }
        return 0;
    }
}
