/*
 * Specializes SearchBaseAdapter for CollectContent search results. It forwards the constructor's
 * Context to the base class and supplies its own hooks for creating and binding each row's view
 * holder.
 */
package com.xh.arespunc.collection.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.collection.bean.CollectContent
import com.xh.arespunc.search.adapter.SearchBaseAdapter

class CollectionSearchAdapter(context: Context) : SearchBaseAdapter<CollectContent>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }
}
