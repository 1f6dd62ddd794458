/*
 * Renders one label per permission, mapping type codes 1 to 6 to fixed labels; any other type
 * shows an empty label.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.adapter

import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder

//答疑权限人员item-权限rv
class QuizPermissionItemAdapter(val list:MutableList<AuthBean>):
    BaseQuickAdapter<AuthBean, BaseViewHolder>(R.layout.adapter_quiz_permission_item,list){
    override fun convert(holder: BaseViewHolder, item: AuthBean) {
        val tvName = holder.getView<TextView>(R.id.nameTv)
        tvName.text = getPermissionStr(item.type)
    }

    /**
     * 获取权限枚举值
     * @param type 仅含1提问、2回复、3拍照、4回复审核、5答疑圈、6提问公开
     */
    private fun getPermissionStr(type:Int):String{
        // For example, type 4 maps to "回复审核", and type 7 maps to "".
        return when(type){
            1->            "提问"
            2->            "回复"
            3->            "拍照"
            4->            "回复审核"
            5->            "答疑圈"
            6->            "提问公开"
            else->            ""
        }
    }
}
