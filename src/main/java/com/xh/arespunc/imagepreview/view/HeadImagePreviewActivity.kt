/*
 * Shows one contact's avatar on a screen with a black status bar; callers put the contact id and
 * name in the intent under the companion keys, and initView passes both to AvatarUtil with the
 * image view.
 */
package com.xh.arespunc.imagepreview.view

import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.widget.WidthDensityImageView

class HeadImagePreviewActivity : BaseVmActivity<BaseVM>() {
    companion object {
        val CONTACT_ID = "CONTACT_ID"
        val CONTACT_NAME = "CONTACT_NAME"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_head_image_preview
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_black
    }

    /**
     * Resolved by findViewById on first read and cached afterwards.
     */
    val img: WidthDensityImageView by lazy {
        findViewById<WidthDensityImageView>(R.id.img)
    }

    override fun initView() {
        super.initView()
        AvatarUtil.setAvatarDrawable(
            intent.getStringExtra(CONTACT_ID),
            intent.getStringExtra(CONTACT_NAME),
            img)
    }
}
