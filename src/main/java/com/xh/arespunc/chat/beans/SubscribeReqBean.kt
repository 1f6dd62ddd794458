/*
 * Holds a list of subscription request items. Each override only calls the ArrayList version, so
 * lookups and removals behave as in a plain ArrayList.
 */
package com.xh.arespunc.chat.beans

class SubscribeReqBean : ArrayList<SubscribeReqBeanItem>() {
    override fun contains(element: SubscribeReqBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SubscribeReqBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SubscribeReqBeanItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first item whose series and serviceIds are both equal.
     */
    override fun remove(element: SubscribeReqBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SubscribeReqBeanItem {
        return super.removeAt(index)
    }
}
