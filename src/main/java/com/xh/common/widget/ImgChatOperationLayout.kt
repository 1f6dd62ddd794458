/*
 * Adds ImgChatOperationView items to this LinearLayout and turns one itemSpace value into margins
 * so the items are evenly spaced; it only arranges the views and sets no orientation itself.
 */
package com.xh.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ImgChatOperationLayout : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun addChildViews(viewList: List<ImgChatOperationView>, itemSpace: Int) {
        // A lone item gets itemSpace on both sides. With several, each item after the first gets
        // only a left margin, so 3 items with itemSpace 10 get left margins 0, 10 and 10. An empty
        // list adds nothing.
        if (viewList.size == 1) {
            val view = viewList[0]
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                itemSpace, 0, itemSpace, 0
            )
            view.layoutParams = params
            addView(view)
        } else {
            viewList.forEachIndexed { index, view ->
                if (index != 0) {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(itemSpace, 0, 0, 0)
                    view.layoutParams = params
                }
                addView(view)
            }
        }
    }
}
