/*
 * Video row for the other party, turning on the contact-info area the base class disables.
 */
package com.xh.arespunc.chat.model.viewholder

import android.view.View

class ChatMsgVideoOtherViewHolder(v: View) :
    ChatMsgVideoViewHolder(v) {
    var v: View

    init {
        this.v = v
    }

    override fun hasContactInfo(): Boolean {
        return true
    }

}
