/*
 * Binds the activity's viewpager and operation_layout views into its fields through ButterKnife's
 * ViewBinder, and clears them on unbind, which is why the activity treats both fields as nullable.
 */
package com.xh.arespunc.imagepreview.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.xh.arespunc.R
import com.xh.common.widget.ImgChatOperationLayout

class `ImagePreviewActivity$$ViewBinder`<T : ImagePreviewActivity> : ButterKnife.ViewBinder<T> {
    override fun bind(finder: ButterKnife.Finder, target: T, source: Any?) {
        target.viewpager = finder.castView(finder.findOptionalView(source, R.id.viewpager, null) as View, R.id.viewpager, "field 'viewpager'") as ViewPager
        target.operationLayout = finder.castView(finder.findOptionalView(source, R.id.operation_layout, null) as View, R.id.operation_layout, "field 'operationLayout'") as ImgChatOperationLayout
    }

    /**
     * Once both fields are null, the activity's null checks on them skip further view work.
     */
    override fun unbind(target: T) {
        target.viewpager = null
        target.operationLayout = null
    }
}
