/*
 * Stores the H5 address from a response in RequestUrl.letterDetailH5; a null response stores null.
 */
package com.xh.common.http

import com.xh.arespunc.bean.LetterDetailUrl

/**
 * 私信详情 请求成功后保存 H5 地址
 */
class LetterDetailH5UrlCallBack : DataCallback<LetterDetailUrl?>() {
    override fun onSuccess(t: LetterDetailUrl?) {
        RequestUrl.letterDetailH5 = t?.h5Url
    }
}
