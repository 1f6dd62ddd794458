/*
 * Shows a list of student rows, each with a name, an avatar and a shield toggle drawn from the
 * bean's isShield flag. addDataList swaps in a new list, every position is reported as
 * TYPE_STUDENT, and holders come from NotePermissionViewHolderFactory. When a toggle is tapped,
 * the row shows a disabled drawable, reports the tap to the OnItemClickListener and removes its
 * own click handler. A later rebind through notifyItemChanged installs a fresh handler.
 * setOnItemClickListener must run before any tap, because the lateinit listener is read inside the
 * click handler.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.views.mine.ui.notepermission.OnItemClickListener
import com.xh.common.widget.WidthDensityImageView


class NotePermissionDetailAdapter : RecyclerView.Adapter<NotePermissionViewHolder>() {

    /**
     * If this is read before setOnItemClickListener, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    /**
     * Public because the fragment's click callback reads beans from here by position.
     */
    val mDataList = ArrayList<NotePermissionStudentBean>()

    /**
     * Replaces the contents instead of appending and redraws every row.
     */
    fun addDataList(arrayList: ArrayList<NotePermissionStudentBean>) {
        mDataList.clear()
        mDataList.addAll(arrayList)
        this.notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * One type for every row, so the factory always gets 1.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_STUDENT
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NotePermissionViewHolder {
        return NotePermissionViewHolderFactory.createViewHolder(viewGroup, viewType)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(viewHolder: NotePermissionViewHolder, position: Int) {
        val bean = mDataList[position]
        viewHolder.itemView.findViewById<TextView>(R.id.txt_class_name).text = bean.name

        AvatarUtil.setAvatarDrawable(bean.id.toString(), bean.name,
                viewHolder.itemView.findViewById<WidthDensityImageView>(R.id.txt_avatar))


        //选中状态
        viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).setTag(R.id.tag_first, bean)
        // A shielded bean shows close_btn and an unshielded one shows open_btn.
        viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).setBackgroundResource(if (bean.isShield) R.drawable.close_btn else R.drawable.open_btn)
        viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
            // Switches at once to the disabled drawable of the opposite state (shielded →
            // open_btn_disabled) while the request runs.
            viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).setBackgroundResource(if (bean.isShield) R.drawable.open_btn_disabled else R.drawable.close_btn_disabled)
            if (viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox)?.getTag(R.id.tag_first) != null) {
                val tag = viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).getTag(R.id.tag_first)
                if (tag is NotePermissionStudentBean) {
                    val itemView = viewHolder.itemView
                    val type = getItemViewType(position)

                        // The position is the one captured when this row was bound, not looked up
                        // again at tap time.
                        mOnItemClickListener.onClick(itemView, type, position)
                     // The tag was set to the bound bean above, so matching ids mean the tap
                     // belongs to this row.
                     if (bean.id == tag.id) {
                        // Drops the handler so repeat taps send no second request; the row gets a
                        // handler again only when it is bound again.
                        viewHolder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(null)

                     }

                }
            }
            // Reports the click to the analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    companion object {
        const val TYPE_STUDENT = 1
    }

}
