/*
 * Lists one side of a GroupMembersReadInfo, either the members who have read or those who have
 * not, in a RecyclerView. A MultiTypeAdapter draws SessionContactRelation items with
 * GroupMembersMsgReadBinder. newInstance stores the type and data in the fragment arguments, and
 * onViewCreated reads them back to pick the list. When the picked list is empty, the list view is
 * hidden and a status image is shown in its place.
 */
package com.xh.arespunc.chat.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.GroupMembersReadInfo
import com.xh.arespunc.chat.model.viewholder.GroupMembersMsgReadBinder
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.db.SessionContactRelation

class GroupMembersMsgReadFragment : CompactBaseFragment() {

    val adapter = MultiTypeAdapter()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getInt("type")
        val data = arguments?.getSerializable("data") as GroupMembersReadInfo
        // A missing type, TYPE_READ or any other value except TYPE_UNREAD all show readList.
        if (type == null || type != TYPE_UNREAD) {
            adapter.items = data.readList
            if (adapter.items.isEmpty()){
                requireView().findViewById<ImageView>(R.id.iv_read_status).apply {
                    visibility = View.VISIBLE
                    // An empty read list gets the all-unread image. An empty unread list, in the
                    // other branch, gets the all-read image.
                    setImageResource(R.drawable.ic_msg_all_members_unread)
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
        } else {
            adapter.items = data.unreadList
            if (adapter.items.isEmpty()){
                requireView().findViewById<ImageView>(R.id.iv_read_status).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_msg_all_members_read)
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
        }

        // The binder is registered before the adapter is attached to the RecyclerView, so binding
        // can already resolve SessionContactRelation rows.
        adapter.register(SessionContactRelation::class.java,GroupMembersMsgReadBinder())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }



    override fun layoutId(): Int {
        return R.layout.fragment_members_messages_read_status
    }

    companion object {
        const val TYPE_UNREAD = 1
        const val TYPE_READ = 0
        /**
         * The type and data go into the arguments Bundle rather than fields, because Android
         * restores fragment arguments when it recreates the fragment.
         */
        fun newInstance(type: Int, groupMembersReadInfo: GroupMembersReadInfo): GroupMembersMsgReadFragment {
            val fragment = GroupMembersMsgReadFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putSerializable("data", groupMembersReadInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
