/*
 * Holds one page of collected items, the total count and the page number.
 */
package com.xh.arespunc.collection.bean

/**
 * 收藏列表的一页
 */
class CollectResBean(val content: List<CollectContent>, val totalElements: Int, val pageable: Pageable) {
    class Pageable(val pageNumber: Int)
}
