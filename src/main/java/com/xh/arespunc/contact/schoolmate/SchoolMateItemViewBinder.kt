/*
 * Binds one schoolmate Content to a row that shows the name and an avatar. A non-empty avatar URL
 * is loaded through GlideImageLoaderUnits. Otherwise, AvatarUtil builds a drawable from the user
 * id and name. Views are found once when the holder is created and reused each time it is rebound.
 */
package com.xh.arespunc.contact.schoolmate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.contact.schoolmate.bean.Content
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

class SchoolMateItemViewBinder : ItemViewBinder<Content, SchoolMateItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_school_mate, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Content) {
        holder.name.text = item.name
        // TextUtils.isEmpty is true for both null and empty strings, so either case falls back to
        // the generated avatar.
        if (!TextUtils.isEmpty(item.avatar)) {
            GlideImageLoaderUnits.getInstance().loadImg(
                    holder.itemView.context,
                    item.avatar,
                    holder.headerImageView
            )
        } else {
            AvatarUtil.setAvatarDrawable(item.userId.toString(), item.name, holder.headerImageView)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These ids must exist in item_school_mate. findViewById runs here once per holder, not on
         * every bind.
         */
        val headerImageView: WidthDensityImageView = itemView.findViewById(R.id.image_head_portrait)
        val name: WidthDensityTextView = itemView.findViewById(R.id.text_node_name)
    }
}
