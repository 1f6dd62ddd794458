/*
 * Feeds a RecyclerView from a list of permission beans, where each bean's itemType picks the row's
 * holder through the factory. All-classes rows are bound here: a tap shows a disabled image of the
 * opposite state, reports the position to the registered listener, then detaches itself. Other
 * rows bind themselves through their holder.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R

class NotePermissionAdapter : RecyclerView.Adapter<NotePermissionViewHolder>() {

    companion object {
        const val TYPE_ALL_CLASS = 1
        const val TYPE_SINGLE_CLASS = 2
    }

    /**
     * Replaced wholesale by addDataList, and its order fixes the adapter positions.
     */
    val mDataList = arrayListOf<NotePermissionBean>()
    /**
     * Must be set through setOnItemClickListener before any all-classes row is tapped, or the
     * lateinit read throws.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    fun addDataList(arrayList: ArrayList<NotePermissionBean>) {
        // Clears before adding, so the call replaces the list rather than appending, then redraws
        // every row.
        mDataList.clear()
        mDataList.addAll(arrayList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NotePermissionViewHolder {
        return NotePermissionViewHolderFactory.createViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(viewHolder: NotePermissionViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val viewData = mDataList[position]
        if (viewType == TYPE_ALL_CLASS) {
            viewHolder.itemView.findViewById<ImageView>(R.id.checkbox).setTag(R.id.tag_first, viewData)
            viewHolder.itemView.findViewById<ImageView>(R.id.checkbox).setBackgroundResource(if (viewData.isShield) R.drawable.close_btn else R.drawable.open_btn)
            viewHolder.itemView.findViewById<ImageView>(R.id.checkbox).setOnClickListener {
                // show the switched state as disabled and ignore further clicks
                viewHolder.itemView.findViewById<ImageView>(R.id.checkbox).setBackgroundResource(if (viewData.isShield) R.drawable.open_btn_disabled else R.drawable.close_btn_disabled)
                mOnItemClickListener.onClick(viewHolder.itemView, viewType, position)
                // With the listener removed after the callback, a second tap does nothing until
                // the row is bound again.
                viewHolder.itemView.findViewById<ImageView>(R.id.checkbox).setOnClickListener(null)
            }
        }else{
            viewHolder.onBindViewHolder(mDataList[position])
        }
    }

    override fun getItemCount(): Int = mDataList.size

    override fun getItemViewType(position: Int): Int = mDataList[position].itemType

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
