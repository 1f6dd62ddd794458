/*
 * A ChatMsgOAViewHolder variant that also holds five contact-info views and reports that it has
 * contact info.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.xh.arespunc.R;

public class ChatMsgOAOtherViewHolder extends ChatMsgOAViewHolder {
    @Bind(R.id.ll_contact_info)
    public LinearLayout llContactInfo;
    @Bind(R.id.tv_contact_tag)
    public TextView tvContactTag;
    @Bind(R.id.tv_contact_name)
    public TextView tvContactName;
    @Bind(R.id.tv_contact_class)
    public TextView tvContactClass;
    @Bind(R.id.tv_contact_school)
    public TextView tvContactSchool;

    /**
     * The parent constructor calls ButterKnife.bind(this, itemView), which picks the binder by
     * runtime class, so these extra fields are filled there as well.
     */
    public ChatMsgOAOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
