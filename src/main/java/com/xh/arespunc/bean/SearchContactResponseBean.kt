/*
 * Deserialized search page; each ContentBean has an id, a name and three optional text columns,
 * any of which may be null.
 */
package com.xh.arespunc.bean

/**
 * One page of the contact search; each hit shows up to three info columns.
 */
class SearchContactResponseBean {
    var content: List<ContentBean>? = null

    class ContentBean {
        var id: Long = 0
        var name: String? = null
        var column1: String? = null
        var column2: String? = null
        var column3: String? = null
    }
}
