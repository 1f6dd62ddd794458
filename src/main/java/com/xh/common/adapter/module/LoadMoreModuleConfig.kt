/*
 * Holds the app-wide default load-more view, which every reader shares and which can be replaced
 * at runtime.
 */
package com.xh.common.adapter.module

import com.xh.common.adapter.loadmore.BaseLoadMoreView
import com.xh.common.adapter.loadmore.SimpleLoadMoreView

object LoadMoreModuleConfig {

    @JvmStatic
    var defLoadMoreView: BaseLoadMoreView = SimpleLoadMoreView()

}
