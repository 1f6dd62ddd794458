/*
 * Binds each person row of a permission list: an avatar, a name, a horizontal strip of the
 * permissions whose status is 1, and a checkbox that is shown only in edit mode. The selection
 * state lives in each bean's selected flag. It is written only by selected() and allSelected(),
 * and each of them then sends the callback a fresh list of every selected bean. Touches on the
 * inner strip are forwarded to the row click, and the row click toggles the checkbox, so tapping
 * anywhere in a row selects it. setEdit and allSelected redraw every row with
 * notifyDataSetChanged.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.adapter

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.QuizPermissionBean
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder

class QuizPermissionAdapter(val list:MutableList<QuizPermissionBean>):
    BaseQuickAdapter<QuizPermissionBean, BaseViewHolder>(R.layout.adapter_quiz_permission,list){

    /**
     * Read on every bind, so a change only shows once setEdit triggers a redraw.
     */
    private var isEdit = false  ///是否是编辑模式
    private var callback:IQuizSelectedCallback?=null

    override fun convert(holder: BaseViewHolder, item: QuizPermissionBean) {
        val cbSelect = holder.getView<CheckBox>(R.id.cb_select)
        val tvName = holder.getView<TextView>(R.id.nameTv)
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val rvPermission = holder.getView<RecyclerView>(R.id.rc_permission)
        val ivArrow = holder.getView<ImageView>(R.id.ivArrow)
        val clItem = holder.getView<ConstraintLayout>(R.id.clItem)

        AvatarUtil.setAvatarDrawable(item.id.toString(),item.name,ivAvatar)
        tvName.text = item.name
        // The arrow shows when the person has no permissions at all, or when none of them has
        // status 1; otherwise the strip replaces it.
        if (item.permissionList.size>0){
            val permissionList = getOpenStatus(item.permissionList)
            rvPermission.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            rvPermission.adapter = QuizPermissionItemAdapter(permissionList)
            if (permissionList.isNotEmpty()){
                ivArrow.visibility = View.GONE
                rvPermission.visibility = View.VISIBLE
            }else {
                ivArrow.visibility = View.VISIBLE
                rvPermission.visibility = View.GONE
            }
        }else {
            ivArrow.visibility = View.VISIBLE
            rvPermission.visibility = View.GONE
        }

        if (isEdit){
            cbSelect.visibility = View.VISIBLE
        }else{
            cbSelect.visibility = View.GONE
        }

        //点击选中按钮
        cbSelect.setOnCheckedChangeListener { compoundButton, isChecked ->
            //判断是否是用户手动选中还是通过数据加载选中
            if(compoundButton != null) {
                if(compoundButton.isPressed) {
                    selected(item,isChecked)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
        }

        // The listener is set before this line, and the isPressed check keeps it from reporting
        // this programmatic change.
        cbSelect.isChecked = item.selected

        //点击箭头
        ivArrow.setOnClickListener {
            // Tapping the arrow hands the row's bean to onClickCheckBox without changing the
            // selection.
            callback?.onClickCheckBox(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //点击item
        holder.itemView.setOnClickListener {
            // Setting isChecked here does not pass the isPressed check in the listener, so
            // selected() is called explicitly on the next line.
            cbSelect.isChecked = !cbSelect.isChecked
            selected(item,cbSelect.isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //触摸rv抬起时触发item点击
        rvPermission.setOnTouchListener(object:View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(event != null) {
                    if(event.action == MotionEvent.ACTION_UP) {
                        // Lifting a finger anywhere on the permission strip toggles the row, just
                        // as tapping the row does.
                        holder.itemView.performClick()
                    }
                }
                // Returning false leaves the touch unconsumed, so the strip still scrolls.
                return false
            }
        })
    }

    /**
     * 选中
     */
    private fun selected(item: QuizPermissionBean, select: Boolean) {
        item.selected = select
        Log.d("xhhyjtest","${item.name}状态${item.selected}")
        // The callback receives a newly built list, so it reflects all rows and not only the one
        // that changed.
        callback?.onSelected(getSelectedItems())
    }

    /**
     * 获取开启状态的权限列表
     */
    private fun getOpenStatus(list:List<AuthBean>):MutableList<AuthBean>{
        // Keeps only the entries with status 1, in their original order; for example, statuses [1,
        // 0, 1] give a list of two.
        val permissionList = mutableListOf<AuthBean>()
        if (list.isNotEmpty()){
            list.forEach {
                if (it.status == 1){
                    permissionList.add(it)
                }
            }
        }
        return permissionList
    }

    /**
     * 全选或全不选
     */
    fun allSelected(select:Boolean){
        this.data.forEach {
            it.selected = select
        }
        // The callback fires before the redraw, with every row selected or with an empty list.
        callback?.onSelected(getSelectedItems())
        notifyDataSetChanged()
    }



    /**
     * 设置编辑模式
     */
    fun setEdit(edit:Boolean){
        // Skips the full redraw when the mode is unchanged.
        if (isEdit == edit) return
        isEdit = edit
        notifyDataSetChanged()
    }

    /**
     * 获取已选人员
     */
    private fun getSelectedItems():MutableList<QuizPermissionBean>{
        val selectedList = mutableListOf<QuizPermissionBean>()
        data.forEach {
            if(it.selected){
                selectedList.add(it)
            }
        }
        return selectedList
    }


    fun setCallback(iQuizCallback: IQuizSelectedCallback){
        callback = iQuizCallback
    }

    interface IQuizSelectedCallback{
        fun onClickCheckBox(selected:QuizPermissionBean?)
        /**
         * 选中返回数据
         */
        fun onSelected(selected: MutableList<QuizPermissionBean>?)
    }
}
