/*
 * An ArrayList of WebViewJsBean filled by copying list at construction; the list property stays
 * separate from the contents.
 */
package com.xh.arespunc.share.bean

class WebViewJsBeanList(var list: List<WebViewJsBean>) : ArrayList<WebViewJsBean>(list)
