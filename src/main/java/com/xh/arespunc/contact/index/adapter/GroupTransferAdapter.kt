/*
 * Binds each transfer message to a row showing the group name and the sender. Status 0 shows the
 * refuse and confirm buttons, registered as child clicks, and hides the status text. Any other
 * status hides the buttons and shows the status text instead.
 */
package com.xh.arespunc.contact.index.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.bean.TransferMsg

class GroupTransferAdapter: BaseQuickAdapter<TransferMsg,BaseViewHolder>(R.layout.item_group_transfer) {
    override fun convert(helper: BaseViewHolder,item: TransferMsg) {
        helper.setText(R.id.text_group_Name,item.groupName)
        helper.setText(R.id.text_name_transer,item.fromName+"老师转让群主")
        if (item.status==0){
            helper.setGone(R.id.text_refuse,true).setGone(R.id.text_confirm,true)
                .addOnClickListener(R.id.text_refuse)
                .addOnClickListener(R.id.text_confirm)
                .setGone(R.id.text_status,false)
        }else{
            helper.setGone(R.id.text_refuse,false).setGone(R.id.text_confirm,false)
                .setGone(R.id.text_status,true)
            // Only status 1 reads as agreed; every other non-zero status shows as refused.
            helper.setText(R.id.text_status,if (item.status==1){"已同意"}else{"已拒绝"})
        }

    }
}
