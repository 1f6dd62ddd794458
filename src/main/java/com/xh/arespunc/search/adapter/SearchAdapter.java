/*
 * RecyclerView adapter base that holds the ISearchCallBack its subclasses use for row taps. Its
 * own create, bind and count methods do nothing and return null or zero, and both shown subclasses
 * override all three.
 */
package com.xh.arespunc.search.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.search.ISearchCallBack;

public class SearchAdapter extends RecyclerView.Adapter {
    protected ISearchCallBack itemCallback;

    public void setItemCallback(ISearchCallBack itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
