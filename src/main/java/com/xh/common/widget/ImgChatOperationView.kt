/*
 * A FrameLayout that inflates its own item layout in every constructor and is then filled from a
 * Resource, which supplies the label, the top icon and the click action.
 */
package com.xh.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick

class ImgChatOperationView : FrameLayout {

    /**
     * The context!! throws if a null context is passed, so all three constructors need a non-null
     * context.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_img_chat_operation, this, true)
    }

    fun setOperationViewResource(resource: Resource) {
        val txtOperation: TextView = findViewById(R.id.txt_operation)
        txtOperation.text = resource.text
        resource.operationIcon.also {
            val imgIcon = txtOperation.resources.getDrawable(it)
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic size first.
            imgIcon.setBounds(0, 0, imgIcon.intrinsicWidth, imgIcon.intrinsicHeight)
            txtOperation.setCompoundDrawables(null, imgIcon, null, null)
        }
        onClick(this) {
            resource.listener?.onClick(it)
        }
    }
}
