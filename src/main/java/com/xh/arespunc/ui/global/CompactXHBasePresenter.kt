/*
 * Adds nothing to XhBasePresenter; both compact base screens create one each.
 */
package com.xh.arespunc.ui.global

import com.xh.xhcore.common.base.XhBasePresenter

class CompactXHBasePresenter : XhBasePresenter<ICompactMVPView>() {
}
