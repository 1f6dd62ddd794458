/*
 * Header kinds, each pairing a display label with a drawable resource for its icon.
 */
package com.xh.arespunc.contact.group.bean

import androidx.annotation.DrawableRes
import com.xh.arespunc.R

enum class SessionGroupTitleType(val title:String,@DrawableRes val icon:Int) {
    CRETE_GROUP_TITLE("我创建的",R.drawable.icon_56_qlcj),
    JOIN_GROUP_TITLE("我加入的",R.drawable.icon_56_qljr)
}
