/*
 * Assigns and clears the video holder's view fields for ButterKnife. bind runs the base binder
 * first, then looks up each ID optionally and casts the result to the field's type. unbind nulls
 * the same fields after the base unbind, and every lookup is optional, so a missing ID leaves its
 * field null instead of failing.
 */
package com.xh.arespunc.chat.model.viewholder

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.xh.arespunc.R
import com.xh.common.widget.ProcessView

/**
 * Generic over T so that subclasses of the video holder, such as the other-party row, can reuse
 * the same field assignments.
 */
open class `ChatMsgVideoViewHolder$$ViewBinder`<T : ChatMsgVideoViewHolder> : `BaseMsgViewHolder$$ViewBinder`<T>() {
    override fun bind(
        finder: ButterKnife.Finder,
        target: T,
        source: Any?
    ) {
        super.bind(finder, target, source)
        // The quoted field name is what castView reports if the view found under that ID is not of
        // the expected type.
        target.ivThumbnail = finder.castView(finder.findOptionalView(source, R.id.iv_thumbnail, null), R.id.iv_thumbnail, "field 'ivThumbnail'") as ImageView?
        target.contactHeadPortrait = finder.castView(finder.findOptionalView(source, R.id.contact_head_portrait, null), R.id.contact_head_portrait, "field 'contactHeadPortrait'") as ImageView?
        target.viewContent = finder.findOptionalView(source, R.id.view_content, null)
        target.llmsgrevoke = finder.castView(finder.findOptionalView(source, R.id.llmsgrevoke, null), R.id.llmsgrevoke, "field 'llmsgrevoke'") as FrameLayout?
        target.msgFailedImage = finder.castView(finder.findOptionalView(source, R.id.msg_send_failed, null), R.id.msg_send_failed, "field 'msgFailedImage'") as ImageView?
        target.progressBar = finder.castView(finder.findOptionalView(source, R.id.msg_send_process, null), R.id.msg_send_process, "field 'progressBar'") as ProcessView?
        target.relMain = finder.castView(finder.findOptionalView(source, R.id.rel_main, null), R.id.rel_main, "field 'relMain'") as RelativeLayout?
        target.tvshowRevokeInfo = finder.castView(finder.findOptionalView(source, R.id.tvshowRevokeInfo, null), R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'") as TextView?
    }

    /**
     * Clearing every field assigned in bind drops the holder's references to the row's views.
     */
    override fun unbind(target: T) {
        super.unbind(target)
        target.ivThumbnail = null
        target.contactHeadPortrait = null
        target.viewContent = null
        target.llmsgrevoke = null
        target.msgFailedImage = null
        target.progressBar = null
        target.relMain = null
        target.tvshowRevokeInfo = null
    }
}
