/*
 * Differs from the dialog adapter only by returning the select-contact item layout from getLayout.
 */
package com.xh.arespunc.msgforward.model;

import com.xh.arespunc.R;

public class MsgForWardSelectShowAdapter extends MsgForWardShowDialogAdapter {

    public MsgForWardSelectShowAdapter() {
    }


    @Override
    public int getLayout() {
        return R.layout.item_msg_select_contact_list;
    }

}
