/*
 * Binds AiMsgBean rows that each show an image loaded from the item's URL, with a delete button
 * shown to teachers only. Tapping delete opens a DeleteDayiDialog on the given FragmentManager.
 * When the dialog calls onNext, the row is removed from the adapter and the new item count is
 * broadcast under DAYI_DELETE through ContextMessage.
 */
package com.xh.arespunc.chat.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.xh.arespunc.R
import com.xh.arespunc.chat.dialog.DeleteDayiDialog
import com.xh.arespunc.quiz.ui.fragment.QuizDetailFragment2
import com.xh.arespunc.qadetail.bean.AiMsgBean
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.callback.Callback
import com.xh.common.util.ContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils

@SuppressLint("CheckResult")
class DayiAdapter(private val fragmentManager: FragmentManager): BaseQuickAdapter<AiMsgBean, BaseViewHolder>(R.layout.adapter_dayi) {

    companion object{
        const val DAYI_DELETE = "DAYI_DELETE"
    }

    override fun convert(holder: BaseViewHolder, item: AiMsgBean) {
        // The divider is hidden only for the first row, so separators fall between rows.
        holder.getView<View>(R.id.v_split).visibility = if (holder.absoluteAdapterPosition == 0) View.GONE else View.VISIBLE
        with(holder.getView<ImageView>(R.id.iv_delete)) {
            visibility = if (RoleManager.isTeacher()) View.VISIBLE else View.GONE
            setOnClickListener {
                showDeleteDialog(object : Callback{
                    override fun onNext() {
                        // The position is read when the callback fires, not at bind time, so it
                        // points at the row's current place after earlier removals have shifted
                        // it.
                        remove(getItem(holder.absoluteAdapterPosition))
                        // Sends the count left after the removal: with 3 items, one delete sends
                        // 2.
                        ContextMessage.sendMsg(DAYI_DELETE, data.size)
                    }

                    override fun onError(code: Int, msg: String?) {}
                })
            }
        }
        with(holder.getView<ImageView>( R.id.iv_content)) {
            // Loads as a bitmap into a target tied to this view, so binding the recycled row again
            // cancels the earlier load; the bitmap is set by hand and a null resource sets nothing.
            Glide.with(context).load(item.imageUrl).asBitmap()
                .into(object : BitmapImageViewTarget(this) {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
                        resource?.let {
                            LogUtils.d(QuizDetailFragment2.TAG, "bitmap width ${it.width}, height ${it.height}")
                            setImageBitmap(it)
                        }
                    }
                })
        }
    }

    private fun showDeleteDialog(callback: Callback) {
        val dialog = DeleteDayiDialog()
        dialog.setCallback(callback)
        // Each tap creates a new dialog, with the callback attached before it is shown.
        dialog.show(fragmentManager, "")
    }
}
