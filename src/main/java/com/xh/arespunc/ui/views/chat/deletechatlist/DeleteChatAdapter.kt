/*
 * RecyclerView adapter that lists Session rows, each with a check control, for choosing chats to
 * delete. The selection is held as session ids; a row click toggles its id, sets a LiveData flag
 * for observers and redraws only that row. The host replaces the data through addDataList, which
 * also clears the selection, and drives or reads the selection through the select-all helpers.
 */
package com.xh.arespunc.ui.views.chat.deletechatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.common.db.Session

class DeleteChatAdapter : RecyclerView.Adapter<DeleteChatViewHolder>() {

    private val chatDataList = ArrayList<Session>()
    /**
     * A HashSet, so repeated adds of the same id from selectAll leave one entry.
     */
    private val checkSessionList = HashSet<String>()
    /**
     * The posted value is always true and carries no data; observers re-read the selection
     * themselves.
     */
    private val observer = MutableLiveData<Boolean>()
    private val ivCheckClickListener = View.OnClickListener {
        // Relies on the holder tagging each view with the session id under tag_first and the row
        // position under tag_second; views without tag_first are ignored.
        if (it?.getTag(R.id.tag_first) != null) {
            val sessionId = it.getTag(R.id.tag_first).toString()
            val position = it.getTag(R.id.tag_second) as Int
            if (checkSessionList.contains(sessionId)) {
                checkSessionList.remove(sessionId)
            } else {
                checkSessionList.add(sessionId)
            }
            observer.value = true
            notifyItemChanged(position)
        }
    }


    fun addDataList(arrayList: List<Session>) {
        DeleteChatViewHolder.shareChatMsgResBeanSparseArray.clear()
        chatDataList.clear()
        chatDataList.addAll(arrayList)
        checkSessionList.clear()
        notifyDataSetChanged()
    }

    fun observeCheckSessionList(owner: LifecycleOwner, observer: Observer<Boolean>) {
        this.observer.observe(owner, observer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteChatViewHolder =
        DeleteChatViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_msgforward_list, parent, false)
        )

    override fun onBindViewHolder(holder: DeleteChatViewHolder, position: Int) {
        val chatData = chatDataList[position]
        holder.onBindViewHolder(position, chatData, checkSessionList, ivCheckClickListener)
    }

    override fun getItemCount(): Int = chatDataList.size

    fun isSelectAll(): Boolean {
        // Compares counts only, so an empty list with no selection reports true.
        return chatDataList.size == checkSessionList.size
    }

    fun selectAll() {
        // Unlike a row toggle, this does not post to the observer.
        for (item in chatDataList) {
            checkSessionList.add(item.id)
        }
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        checkSessionList.clear()
        notifyDataSetChanged()
    }

    fun getSelectSessionList(): HashSet<String> {
        // Returns the live set itself, so later toggles or addDataList clearing it change what the
        // caller holds.
        return checkSessionList
    }
}
